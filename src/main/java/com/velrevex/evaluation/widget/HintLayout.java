/*
 * A full-size FrameLayout that centers a vertical icon-and-text stack, used to show a status such
 * as an empty list. The constructor builds the views in code and leaves the layout hidden, so a
 * caller must call show() before it appears. setIcon and setHint only change the image and the
 * text.
 */
package com.velrevex.evaluation.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velrevex.evaluation.util.UIUtils;

/**
 *    desc   : 状态提示布局（图标 + 文字），例如列表无数据时显示
 */
public final class HintLayout extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public HintLayout(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        // The icon is a fixed 120dp square, converted to pixels with rounding, whatever the
        // drawable's own size is.
        int iconSize = UIUtils.dip2px(context, 120);
        mImageView = new ImageView(context);
        content.addView(mImageView, new LinearLayout.LayoutParams(iconSize, iconSize));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(14);
        mTextView.setGravity(Gravity.CENTER);
        // Only top padding is set: 10dp between the text and the icon above it.
        mTextView.setPadding(0, UIUtils.dip2px(context, 10), 0, 0);
        content.addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // MATCH_PARENT lets the hint fill its parent, so the wrap-content stack is centered in the
        // whole area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setIcon(@DrawableRes int id) {
        mImageView.setImageResource(id);
    }

    public void setHint(@StringRes int id) {
        // Resolves the string resource, then goes through the CharSequence overload, so both forms
        // set the same TextView.
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
    }
}

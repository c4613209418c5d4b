// Stand-in for com.hjq.bar.TitleBar (TitleBar library); only the members the app calls.
// Attributes (app:bar_title, bar_leftTitle, bar_rightTitle, bar_rightIcon) come from the app's attrs_stubs.xml, looked up by name.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(Gravity.CENTER, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);

        CharSequence left = attr(attrs, "bar_leftTitle");
        // The left side defaults to the text 返回 in this stub, whereas the TitleBar library's
        // default style puts a back-arrow icon there.
        setLeftTitle(left != null ? left : "返回");
        setTitle(attr(attrs, "bar_title"));
        setRightTitle(attr(attrs, "bar_rightTitle"));
        int iconAttr = getResources().getIdentifier("bar_rightIcon", "attr", context.getPackageName());
        if (attrs != null && iconAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{iconAttr});
            Drawable icon = array.getDrawable(0);
            array.recycle();
            if (icon != null) {
                setRightIcon(icon);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView addText(int gravity, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setCompoundDrawablePadding(dp(4));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private CharSequence attr(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{id});
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int id) {
        setTitle(getResources().getText(id));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        updateVisibility(mLeftView);
    }

    /** null 去掉左边图标，左边也没有文字时整个左边隐藏 */
    public void setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        updateVisibility(mLeftView);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
        updateVisibility(mRightView);
    }

    public void setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        updateVisibility(mRightView);
    }

    private static void updateVisibility(TextView view) {
        boolean hasIcon = false;
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            hasIcon |= drawable != null;
        }
        view.setVisibility(hasIcon || !TextUtils.isEmpty(view.getText()) ? VISIBLE : GONE);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}

/*
 * Builds a toast-like dialog with an icon and a message that closes itself DURATION milliseconds,
 * two seconds, after it is shown.
 */
package com.velrevex.evaluation.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.hjq.base.BaseDialog;
import com.velrevex.evaluation.R;

/**
 *    desc   : 提示对话框（图标 + 文字），显示后自动消失
 */
public final class HintDialog {

    /** 显示时长 */
    private static final int DURATION = 2000;

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_hint);
        }

        public Builder setIcon(@DrawableRes int id) {
            // The icon is looked up in the dialog_hint view set in the constructor, so this must
            // follow it.
            ImageView icon = findViewById(R.id.iv_hint_icon);
            icon.setImageResource(id);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_hint_message, text);
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Posting on the content view runs dismiss on the main thread once DURATION has
            // passed.
            getContentView().postDelayed(this::dismiss, DURATION);
            return dialog;
        }
    }
}

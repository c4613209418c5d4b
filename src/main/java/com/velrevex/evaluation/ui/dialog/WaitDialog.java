/*
 * Builds the loading dialog from dialog_wait with an optional message line; the caller shows and
 * hides it.
 */
package com.velrevex.evaluation.ui.dialog;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.velrevex.evaluation.R;

/**
 *    desc   : 等待加载对话框
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_wait_message, text);
        }
    }
}

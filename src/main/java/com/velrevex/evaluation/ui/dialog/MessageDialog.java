/*
 * Builds a confirm/cancel message dialog. Both buttons dismiss the dialog first and then notify
 * the listener, if one is set. Passing null to setCancel leaves only the confirm button visible.
 */
package com.velrevex.evaluation.ui.dialog;

import android.content.Context;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.velrevex.evaluation.R;

/**
 *    desc   : 消息对话框（确定 / 取消）
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Read by the button handlers when clicked; while it is null, a click only closes the
         * dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            setOnClickListener(R.id.btn_message_confirm, (dialog, view) -> {
                // Dismissing before the callback means the listener acts after the dialog has
                // closed.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.btn_message_cancel, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_message_message, text);
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.btn_message_confirm, text);
        }

        /** 设置 null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            // The visibility is set before the text, so a null label leaves the button hidden.
            findViewById(R.id.btn_message_cancel).setVisibility(text == null ? View.GONE : View.VISIBLE);
            return setText(R.id.btn_message_cancel, text);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 点击确定时回调 */
        void onConfirm(BaseDialog dialog);

        /** 点击取消时回调 */
        void onCancel(BaseDialog dialog);
    }
}

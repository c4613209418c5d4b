/*
 * Builds a dialog with a title, one text field and confirm and cancel buttons. Each button first
 * dismisses the dialog and then, if a listener is set, passes the event on: confirm with the
 * field's current text, cancel without it. Setters return the builder so calls can be chained
 * before showing.
 */
package com.velrevex.evaluation.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.velrevex.evaluation.R;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * The one text field, used by the confirm handler and by setContent and setHint.
         */
        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            mInputView = findViewById(R.id.et_input_message);
            // The text is read at click time, so it is whatever the user typed, or an empty string
            // when the field is blank.
            setOnClickListener(R.id.btn_input_confirm, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog, mInputView.getText().toString());
                }
            });
            setOnClickListener(R.id.btn_input_cancel, (dialog, view) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(@StringRes int id) {
            return setText(R.id.tv_input_title, getString(id));
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // The caret moves to the end of the preset text; for "abc" the selection is 3.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setHint(@StringRes int id) {
            mInputView.setHint(id);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.btn_input_confirm, text);
        }

        /** 设置 null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            // A null label hides the cancel button rather than showing it blank.
            findViewById(R.id.btn_input_cancel).setVisibility(text == null ? View.GONE : View.VISIBLE);
            return setText(R.id.btn_input_cancel, text);
        }

        /**
         * Both handlers read mListener when clicked, so it can be set at any point before the user
         * taps.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 点击确定时回调 */
        void onConfirm(BaseDialog dialog, String content);

        /** 点击取消时回调 */
        void onCancel(BaseDialog dialog);
    }
}

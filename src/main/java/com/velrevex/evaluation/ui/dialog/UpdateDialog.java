/*
 * Builds an upgrade prompt showing a version name and change log. The download button opens
 * mDownloadUrl with an ACTION_VIEW intent, for example in a browser. setForceUpdate removes the
 * close button and cancelling, so the prompt cannot be dismissed.
 */
package com.velrevex.evaluation.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.velrevex.evaluation.R;

/**
 *    desc   : 升级对话框，下载按钮用浏览器打开下载地址
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private String mDownloadUrl;
        /**
         * False until setForceUpdate(true), so a normal prompt closes on download.
         */
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            setOnClickListener(R.id.btn_update_download, (dialog, view) -> {
                // 强制更新时对话框保留
                if (!mForceUpdate) {
                    dismiss();
                }
                // The URL is read at click time, so setDownloadUrl may be called after the
                // constructor.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
            });
            setOnClickListener(R.id.btn_update_close, (dialog, view) -> dismiss());
        }

        public Builder setVersionName(CharSequence name) {
            return setText(R.id.tv_update_name, name);
        }

        public Builder setUpdateLog(CharSequence text) {
            return setText(R.id.tv_update_content, text);
        }

        /** 强制更新时隐藏关闭按钮，且不能取消 */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            findViewById(R.id.btn_update_close).setVisibility(force ? View.GONE : View.VISIBLE);
            // With force true, setCancelable(false) also ignores back presses and touches outside
            // the dialog.
            return setCancelable(!force);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
    }
}

/*
 * Shows a web page whose address arrives in the url extra set by start. The page runs with
 * JavaScript, follows links inside its own WebView, puts the page title into the title bar, and
 * treats back as browsing history before closing.
 */
package com.velrevex.evaluation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.bar.TitleBar;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;

/**
 * 浏览器界面：显示协议等网页
 */
public final class BrowserActivity extends MyActivity {

    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title);
        mWebView = findViewById(R.id.wv_browser_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the extra under the same key start writes; initView has already run, so the
        // WebView exists.
        mWebView.loadUrl(getString("url"));
    }

    @Override
    public void onLeftClick(View v) {
        // The title-bar back button follows the same history-first rule as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed explicitly so the WebView's resources are released before the activity
        // finishes teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}

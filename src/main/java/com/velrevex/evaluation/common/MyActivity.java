/*
 * Base screen for the app's activities: onCreate sets the subclass layout, wires an optional
 * TitleBar with id title to this listener, applies the immersive status bar only when a subclass
 * enables it, then calls initView before initData. It also keeps a main-thread Handler for posted
 * tasks, a single loading dialog, and a map from random request codes to result callbacks. HTTP
 * failures reported to it are shown as toasts, and the title bar's left button closes the screen.
 */
package com.velrevex.evaluation.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.action.SwipeAction;
import com.velrevex.evaluation.action.ToastAction;
import com.velrevex.evaluation.ui.dialog.WaitDialog;

import java.util.Random;

/**
 *    desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends AppCompatActivity
        implements OnHttpListener<Object>, View.OnClickListener, ToastAction, SwipeAction, OnTitleBarListener {

    /**
     * Main-looper handler behind post and postDelayed; onDestroy removes everything still queued
     * on it, so tasks waiting at destroy do not run.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 加载对话框 */
    private BaseDialog mDialog;
    /** Activity 回调集合 */
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    /**
     * Layout resource set as content view at the very start of onCreate, before any view lookup.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called after the layout and title bar are in place, so views can be found here; runs before
     * initData.
     */
    protected abstract void initView();

    /**
     * Called last in onCreate, after initView, so it can fill the views found there.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The title bar is optional: a missing view or one of another type leaves mTitleBar null,
        // and getTitleBar then returns null.
        View title = findViewById(R.id.title);
        if (title instanceof TitleBar) {
            mTitleBar = (TitleBar) title;
            mTitleBar.setOnTitleBarListener(this);
        }
        // Off by default; a subclass returning true gets the ImmersionBar from
        // createStatusBarConfig initialised here, before initView runs.
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
        initView();
        initData();
    }

    @Nullable
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public ImmersionBar getStatusBarConfig() {
        // Built once through the overridable createStatusBarConfig and reused, so later calls
        // configure the same instance.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /** 初始化沉浸式状态栏 */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /** 获取 Intent 中的参数 */
    public String getString(String key) {
        // Overloads Activity.getString(int) with a String key and returns null for a missing
        // extra; calls with an R.string id, as in showDialog, still resolve to the resource
        // version.
        return getIntent().getStringExtra(key);
    }

    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the extra is absent.
        return getIntent().getIntExtra(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // An absent extra reads as false.
        return getIntent().getBooleanExtra(key, false);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Callbacks are registered per call and removed again in onActivityResult when their code
        // comes back.
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // 请求码必须在 2 的 16 次方以内
        int requestCode = new Random().nextInt(1 << 16);
        // nextInt(1 << 16) yields 0 to 65535, for example 40321, and that value is the key the
        // result is matched on.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results whose code has no stored callback, including when none was ever registered, fall
        // through to the normal super handling.
        OnActivityCallback callback = mActivityCallbacks == null ? null : mActivityCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the call so each callback fires at most once; a callback that starts
            // another request gets a new entry.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 设置多个点击事件 */
    public void setOnClickListener(@IdRes int... ids) {
        // Every id must exist in the content view; clicks on them are routed to this activity's
        // onClick.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        // Uses the common_loading string resource as the dialog message.
        showDialog(getString(R.string.common_loading));
    }

    public void showDialog(String message) {
        // A finishing or destroyed activity cannot host a new window, so the call is ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Any dialog already showing is dismissed first, so mDialog always refers to the only one.
        hideDialog();
        // Not cancelable, so the user cannot close it; every request path must reach hideDialog on
        // both success and failure.
        mDialog = new WaitDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .show();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so isShowDialog reports false and a second hideDialog does nothing.
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog and queued tasks are cleared before super.onDestroy, so neither acts on the
        // screen after teardown.
        hideDialog();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View view) {
        // Closes the screen; BrowserActivity overrides this to step back through web history
        // first.
        finish();
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // For a ResultException thrown by RequestHandler the message is the server's message text.
        toast(e.getMessage());
    }

    /**
     * Receives only resultCode and data because the request code is resolved internally.
     */
    public interface OnActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode        结果码
         * @param data              数据
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}

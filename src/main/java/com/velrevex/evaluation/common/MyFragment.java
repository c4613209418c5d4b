/*
 * Base fragment mirroring MyActivity: the layout comes from getLayoutId, and once the view exists
 * an optional TitleBar with id title is wired to this listener, then initView and initData run in
 * that order. Dialogs are delegated to the host activity typed as A, posted tasks run on a
 * main-thread handler that is emptied when the view is destroyed, and HTTP failures are toasted.
 */
package com.velrevex.evaluation.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.velrevex.evaluation.R;
import com.velrevex.evaluation.action.ToastAction;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment
        implements OnHttpListener<Object>, View.OnClickListener, ToastAction, OnTitleBarListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View title = view.findViewById(R.id.title);
        if (title instanceof TitleBar) {
            ((TitleBar) title).setOnTitleBarListener(this);
        }
        // Runs after inflation, so findViewById below works inside initView and initData.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // 界面已销毁，取消还未执行的任务
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** 获取绑定的 Activity */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Unchecked cast to A; null while the fragment is not attached.
        return (A) getActivity();
    }

    /** 是否在 Fragment 使用沉浸式 */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Searches the fragment's own view, so it works only between onCreateView and
        // onDestroyView.
        return getView().findViewById(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /** 设置多个点击事件 */
    public void setOnClickListener(@IdRes int... ids) {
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

    public void showDialog() {
        // Skipped when detached, since there is no activity to host the dialog.
        if (getAttachActivity() != null) {
            getAttachActivity().showDialog();
        }
    }

    public void hideDialog() {
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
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
        // The left title-bar button acts like the host activity's back key.
        getAttachActivity().onBackPressed();
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception message as a toast, as MyActivity does.
        toast(e.getMessage());
    }
}

/*
 * Process start-up: sets up toasts, the LitePal database and EasyHttp defaults, sending requests
 * to the ReleaseServer host as JSON and parsing responses with RequestHandler.
 */
package com.velrevex.evaluation.common;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.velrevex.evaluation.http.model.RequestHandler;
import com.velrevex.evaluation.http.server.ReleaseServer;

import org.litepal.LitePal;

import okhttp3.OkHttpClient;

/**
 *    desc   : 项目中的 Application 基类
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        // These run before any activity is created, so screens can toast, query the database and
        // send requests right away.
        super.onCreate();
        // 吐司工具类
        ToastUtils.init(this);
        // 本地数据库
        LitePal.initialize(this);
        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler())
                .into();
    }
}

/*
 * Static access to the ad SDK: init passes the Application to TTAdSdk, and get returns the SDK's
 * ad manager; the private constructor stops instances.
 */
package com.velrevex.evaluation.config;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 *    desc   : 穿山甲广告 SDK 初始化与获取
 */
public final class TTAdManagerHolder {

    private TTAdManagerHolder() {
    }

    public static void init(Application application) {
        TTAdSdk.init(application);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}

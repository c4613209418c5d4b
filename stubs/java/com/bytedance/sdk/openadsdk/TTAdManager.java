// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (Pangle ad SDK, answers "no ad"); only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** 每次请求都立即回调"无广告" */
    public TTAdNative createAdNative(Context context) {
        return (slot, listener, timeout) -> listener.onSplashLoadFail(new CSJAdError(20001, "no ad"));
    }
}

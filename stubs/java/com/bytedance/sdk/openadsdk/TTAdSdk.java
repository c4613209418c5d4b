// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (Pangle ad SDK, answers "no ad"); only what the app's TTAdManagerHolder needs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager sManager;

    private TTAdSdk() {}

    public static void init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}

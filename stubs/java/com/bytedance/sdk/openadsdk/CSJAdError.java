// Stand-in for com.bytedance.sdk.openadsdk.CSJAdError (Pangle ad SDK, answers "no ad"); only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int mCode;
    private final String mMsg;

    public CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}

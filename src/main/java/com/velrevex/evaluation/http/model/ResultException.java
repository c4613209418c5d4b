/*
 * Keeps the parsed HttpData beside the message so onFail handlers can inspect the whole response.
 */
package com.velrevex.evaluation.http.model;

/**
 *    desc   : 服务器返回 Ret 不为 "0" 的异常，消息为服务器的 Message
 */
public final class ResultException extends Exception {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public HttpData<?> getData() {
        return mData;
    }
}

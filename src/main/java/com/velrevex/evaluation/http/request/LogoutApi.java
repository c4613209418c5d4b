/*
 * Final request for the userlogout path that carries the token and user id, each set through a
 * setter that returns this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 退出
 */

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "userlogout";
    }

    String Token;
    String Userid;

    public LogoutApi setToken(String token) {
        Token = token;
        return this;
    }

    public LogoutApi setUserid(String userid) {
        Userid = userid;
        return this;
    }
}

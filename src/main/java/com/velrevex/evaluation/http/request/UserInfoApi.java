/*
 * Builds the "getuserinfo" request, identifying the caller by token and user id. Both setters
 * return this, so they can be chained.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "getuserinfo";
    }

    String Token;

    String Userid;

    public UserInfoApi setToken(String token) {
        Token = token;
        return this;
    }

    public UserInfoApi setUserid(String userid) {
        Userid = userid;
        return this;
    }
}

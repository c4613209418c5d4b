/*
 * Request for the getuseraddpointmessage path that carries Limit and Offset as strings alongside
 * the token and user id. The caller formats those numbers, and they pass through without range
 * checks. Setters chain by returning this, and fields that are never set stay null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 创建点位请求
 */

public class GetUserAddPointMessageApi implements IRequestApi {

    String Token;
    String Userid;
    String Limit;
    String Offset;
    @Override
    public String getApi() {
        return "getuseraddpointmessage";
    }

    public GetUserAddPointMessageApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetUserAddPointMessageApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public GetUserAddPointMessageApi setLimit(String limit) {
        Limit = limit;
        return this;
    }

    public GetUserAddPointMessageApi setOffset(String offset) {
        Offset = offset;
        return this;
    }
}

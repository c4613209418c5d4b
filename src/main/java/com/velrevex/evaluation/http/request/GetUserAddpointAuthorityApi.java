/*
 * Request for the getuseraddpointauthority path that sends only a token and a user id. Each setter
 * stores its argument and returns this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取是否有创建点位权限
 */

public class GetUserAddpointAuthorityApi implements IRequestApi {

    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getuseraddpointauthority";
    }

    public GetUserAddpointAuthorityApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetUserAddpointAuthorityApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

/*
 * Request for the getworkproject path that carries a token and a user id, both stored by setters
 * that return this so calls can chain.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取项目
 */

public class GetWorkProjectApi implements IRequestApi {

    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getworkproject";
    }

    public GetWorkProjectApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetWorkProjectApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

/*
 * Request for the getcity path that carries just a token and a user id, both set through setters
 * that return this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取城市列表
 */

public class GetCityApi implements IRequestApi {

    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getcity";
    }

    public GetCityApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetCityApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

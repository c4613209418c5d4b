/*
 * Request for the getregionalstatistics path with a token and a user id. The setters chain, and
 * EasyHttp sends the fields as Token and Userid.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取区域统计
 */

public class GetRegionalStatisticsApi implements IRequestApi {
    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getregionalstatistics";
    }

    public GetRegionalStatisticsApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetRegionalStatisticsApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

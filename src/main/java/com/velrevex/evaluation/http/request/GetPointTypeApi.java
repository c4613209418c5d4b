/*
 * Final request for the getpointtype path with only a token and a user id; each setter stores its
 * argument and returns this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取点位类型
 */
public final class GetPointTypeApi implements IRequestApi {

    String Token;
    String Userid;
    @Override
    public String getApi() {
        return "getpointtype";
    }

    public GetPointTypeApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetPointTypeApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

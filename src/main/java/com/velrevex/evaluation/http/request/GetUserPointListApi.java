/*
 * Request for the getuserpointlist path with a token, a user id and a Complete_status string that
 * is passed through unchanged. Each setter returns this for chaining, and fields that are never
 * set remain null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取点位列表
 */

public class GetUserPointListApi implements IRequestApi {
    String Token;
    String Userid;
    String Complete_status;

    @Override
    public String getApi() {
        return "getuserpointlist";
    }

    public GetUserPointListApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetUserPointListApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public GetUserPointListApi setComplete_status(String complete_status) {
        Complete_status = complete_status;
        return this;
    }
}

/*
 * Request for the getrateofprogress path that sends just the token and user id. Each is set by a
 * setter that returns this, and each is left null if skipped.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取进度
 */

public class GetRateOfProgressApi implements IRequestApi {
    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getrateofprogress";
    }

    public GetRateOfProgressApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetRateOfProgressApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

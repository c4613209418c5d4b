/*
 * Request for the getsameteam path that carries only a token and a user id, both set through
 * chaining setters and null until set.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取同级团队
 */

public class GetSameTeamApi implements IRequestApi {

    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getsameteam";
    }

    public GetSameTeamApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetSameTeamApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

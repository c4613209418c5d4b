/*
 * Token-and-user-id request for the getusermessage path. Chained setters store the values, which
 * EasyHttp sends as parameters named Token and Userid.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取审核点位
 */

public class GetApproveListApi implements IRequestApi {
    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getusermessage";
    }

    public GetApproveListApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetApproveListApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

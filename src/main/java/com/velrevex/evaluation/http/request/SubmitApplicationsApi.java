/*
 * Builds a request to the "submitapplications" endpoint that sends an application reason and the
 * leader's user id, along with the caller's token and user id. Fields are filled through chained
 * setters that each return this, and any field never set stays null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 申请接口
 */
public class SubmitApplicationsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "submitapplications";
    }


    /**
     * 访问令牌
     */
    String Token;

    /**
     * 用户id
     */
    String Userid;

    /**
     * 申请理由
     */
    String Reason;

    /**
     * 上级领导用户id
     */
    String Leader_userid;


    public SubmitApplicationsApi setToken(String token) {
        Token = token;
        return this;
    }

    public SubmitApplicationsApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SubmitApplicationsApi setReason(String reason) {
        Reason = reason;
        return this;
    }

    public SubmitApplicationsApi setLeader_userid(String leader_userid) {
        Leader_userid = leader_userid;
        return this;
    }
}

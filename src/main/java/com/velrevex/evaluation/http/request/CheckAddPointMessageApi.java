/*
 * Parameters for the checkaddpointmessage call: a message id and a pass flag alongside the token
 * and user id. Setters store values unchanged and return this for chaining. EasyHttp turns the
 * fields into parameters keyed by their exact names, capitals included.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核权限
 */

public class CheckAddPointMessageApi implements IRequestApi {

    String Token;
    String Userid;
    String Messid;
    String Is_pass;
    @Override
    public String getApi() {
        return "checkaddpointmessage";
    }

    public CheckAddPointMessageApi setToken(String token){
        this.Token=token;
        return this;
    }

    public CheckAddPointMessageApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public CheckAddPointMessageApi setMessid(String messid) {
        Messid = messid;
        return this;
    }

    public CheckAddPointMessageApi setIs_pass(String is_pass) {
        Is_pass = is_pass;
        return this;
    }
}

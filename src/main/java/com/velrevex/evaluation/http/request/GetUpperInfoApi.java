/*
 * Request for the getupperinfo path with a token, a user id and a user role string. The role is
 * sent as given under the name Userrole, and the setters return this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取上级信息
 */

public class GetUpperInfoApi implements IRequestApi {
    String Token;
    String Userid;
    String Userrole;

    @Override
    public String getApi() {
        return "getupperinfo";
    }

    public GetUpperInfoApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetUpperInfoApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
    public GetUpperInfoApi setUserrole(String userrole){
        this.Userrole=userrole;
        return this;
    }
}

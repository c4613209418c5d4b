/*
 * Request for the getphone path that carries a token and a user id, stored by chaining setters and
 * sent by EasyHttp under the field names.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取手机号
 */

public class GetPhoneApi implements IRequestApi {
    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getphone";
    }

    public GetPhoneApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetPhoneApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

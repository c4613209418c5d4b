/*
 * Request for the getQRpic path, keyed by a regional id plus the token and user id. The path keeps
 * its mixed case exactly as written, and the fields are sent under their own names.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取区域二维码
 */

public class GetQRPicApi implements IRequestApi {
    String Token;
    String Userid;
    String Regional_id;

    @Override
    public String getApi() {
        return "getQRpic";
    }

    public GetQRPicApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetQRPicApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public GetQRPicApi setRegional_id(String regional_id){
        this.Regional_id=regional_id;
        return this;
    }
}

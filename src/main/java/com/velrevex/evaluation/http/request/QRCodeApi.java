/*
 * Request for the getqrcode path that sends only a token and a user id, each assigned by a setter
 * that returns this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取二维码信息
 */

public class QRCodeApi implements IRequestApi {
    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getqrcode";
    }

    public QRCodeApi setToken(String token){
        this.Token=token;
        return this;
    }

    public QRCodeApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

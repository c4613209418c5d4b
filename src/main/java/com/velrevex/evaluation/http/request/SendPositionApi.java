/*
 * Reports a position through the sendposition path: longitude and latitude strings plus the token
 * and user id. Coordinates are sent exactly as the caller formats them, with no range check. Each
 * setter returns this so calls can chain.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发送位置
 */

public class SendPositionApi implements IRequestApi {
    String Token;
    String Userid;
    String Longitude;
    String Latitude;

    @Override
    public String getApi() {
        return "sendposition";
    }

    public SendPositionApi setToken(String token){
        this.Token=token;
        return this;
    }

    public SendPositionApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public SendPositionApi setLongitude(String longitude) {
        Longitude = longitude;
        return this;
    }

    public SendPositionApi setLatitude(String latitude) {
        Latitude = latitude;
        return this;
    }
}

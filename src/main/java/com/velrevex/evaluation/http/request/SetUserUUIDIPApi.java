/*
 * Describes one call to the "setuseruuidip" endpoint, carrying an access token, user id, login IP
 * and device UUID as fields that the HTTP library reads from this object. Each setter stores one
 * value and returns this, so a request can be built in a single chained expression.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 更新用户的UUID和IP信息使用
 */
public class SetUserUUIDIPApi implements IRequestApi {
    @Override
    public String getApi() {
        return "setuseruuidip";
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
     * 登录的IP
     */
    String Ip;

    /**
     * 设备的UUID标识
     */
    String Uuid;


    public SetUserUUIDIPApi setToken(String token) {
        Token = token;
        return this;
    }

    public SetUserUUIDIPApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SetUserUUIDIPApi setIp(String ip) {
        Ip = ip;
        return this;
    }

    public SetUserUUIDIPApi setUuid(String uuid) {
        Uuid = uuid;
        return this;
    }
}

/*
 * Request for the ishavepoint path that carries a Point_id plus the token and user id. Setters
 * store values unchanged and return this, and fields that are never set stay null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 添加点位判断点位编号
 */

public class IsHavePointApi implements IRequestApi {
    String Token;
    String Userid;
    String Point_id;

    @Override
    public String getApi() {
        return "ishavepoint";
    }

    public IsHavePointApi setToken(String token){
        this.Token=token;
        return this;
    }

    public IsHavePointApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public IsHavePointApi setPoint_id(String point_id) {
        Point_id = point_id;
        return this;
    }
}

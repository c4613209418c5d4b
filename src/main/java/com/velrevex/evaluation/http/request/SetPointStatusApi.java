/*
 * Updates one point through the setpointstatus path, sending Point_id and a Point_status string
 * with the token and user id. Setters store values unchanged and return this for chaining.
 * EasyHttp sends each field under its exact name, and any field that is not set stays null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 设置点位状态
 */

public class SetPointStatusApi implements IRequestApi {

    String Token;
    String Userid;
    String Point_id;
    String Point_status;
    /**
     * The Real_ coordinates and address are set independently of the status, so a status change
     * can be built without them.
     */
    String Real_longitude;
    String Real_latitude;
    String Real_address;
    @Override
    public String getApi() {
        return "setpointstatus";
    }

    public SetPointStatusApi setToken(String token){
        this.Token=token;
        return this;
    }

    public SetPointStatusApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public SetPointStatusApi setPoint_id(String point_id){
        this.Point_id=point_id;
        return this;
    }

    public SetPointStatusApi setPoint_status(String point_status){
        this.Point_status=point_status;
        return this;
    }

    public SetPointStatusApi setReal_longitude(String real_longitude) {
        Real_longitude = real_longitude;
        return this;
    }

    public SetPointStatusApi setReal_latitude(String real_latitude) {
        Real_latitude = real_latitude;
        return this;
    }

    public SetPointStatusApi setReal_address(String real_address) {
        Real_address = real_address;
        return this;
    }
}

/*
 * Builds the "updatepoint" request, which sends a new name, longitude, latitude and address for an
 * existing point identified by Point_id. The responsible user's id and token go with it. All
 * values are strings, and the coordinates are not checked or parsed here. Each setter stores one
 * value and returns this, so only the fields a caller sets are non-null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 变更点位信息
 */
public class UpdatePointApi implements IRequestApi {
    @Override
    public String getApi() {
        return "updatepoint";
    }


    /**
     * 访问令牌
     */
    String Token;

    /**
     * 点位负责人用户id
     */
    String Userid;

    /**
     * 点位id
     */
    String Point_id;

    /**
     * 点位新名称
     */
    String Point_name;

    /**
     * 点位新经度
     */
    String Longitude;

    /**
     * 点位新纬度
     */
    String Latitude;

    /**
     * 点位新地址
     */
    String Address;

    public UpdatePointApi setToken(String token) {
        Token = token;
        return this;
    }

    public UpdatePointApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public UpdatePointApi setPoint_id(String point_id) {
        Point_id = point_id;
        return this;
    }

    public UpdatePointApi setPoint_name(String point_name) {
        Point_name = point_name;
        return this;
    }

    public UpdatePointApi setLongitude(String longitude) {
        Longitude = longitude;
        return this;
    }

    public UpdatePointApi setLatitude(String latitude) {
        Latitude = latitude;
        return this;
    }

    public UpdatePointApi setAddress(String address) {
        Address = address;
        return this;
    }
}

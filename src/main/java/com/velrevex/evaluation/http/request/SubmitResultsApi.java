/*
 * Builds the "submitprojectresult" request, which sends a list of SubjectResult records for one
 * point. The user's token and id go with it, along with the longitude, latitude and address where
 * the user was when submitting. Coordinates and address are passed as strings, so number
 * formatting is decided before the setters are called. Every setter stores its value and returns
 * this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;
import com.velrevex.evaluation.databean.database.SubjectResult;

import java.util.List;

public class SubmitResultsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "submitprojectresult";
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
     * 点位id
     */
    String Point_id;

    /**
     * 评测结果
     */
    List<SubjectResult> Result;

    /**
     * 用户经度
     */
    String Real_longitude;

    /**
     * 用户纬度
     */
    String Real_latitude;

    /**
     * 用户具体地址
     */
    String Real_address;

    public SubmitResultsApi setToken(String token) {
        Token = token;
        return this;
    }

    public SubmitResultsApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SubmitResultsApi setPoint_id(String point_id) {
        Point_id = point_id;
        return this;
    }

    /**
     * The list is stored as given, not copied, and its element type comes from the local database
     * bean package.
     */
    public SubmitResultsApi setResult(List<SubjectResult> result) {
        Result = result;
        return this;
    }

    public SubmitResultsApi setReal_longitude(String real_longitude) {
        Real_longitude = real_longitude;
        return this;
    }

    public SubmitResultsApi setReal_latitude(String real_latitude) {
        Real_latitude = real_latitude;
        return this;
    }

    public SubmitResultsApi setReal_address(String real_address) {
        Real_address = real_address;
        return this;
    }
}

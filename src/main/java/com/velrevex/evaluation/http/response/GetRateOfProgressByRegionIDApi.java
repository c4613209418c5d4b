/*
 * Builds a request to the "getrateofprogress2" endpoint for task progress in one region, sent with
 * the user's token and id. It carries both a region name and a region id, set separately, so the
 * caller decides which to fill. Setters return this for chaining.
 */
package com.velrevex.evaluation.http.response;

import com.hjq.http.config.IRequestApi;

/**
 * 查询任务进度（区域）
 */
public class GetRateOfProgressByRegionIDApi implements IRequestApi {
    @Override
    public String getApi() {
        return "getrateofprogress2";
    }


    /**
     * 访问令牌
     */
    String Token;

    /**
     * 当前用户id
     */
    String Userid;

    /**
     * 区域名称
     */
    String Regional_name;

    /**
     * 区域id
     */
    String Regional_id;


    public GetRateOfProgressByRegionIDApi setToken(String token) {
        Token = token;
        return this;
    }

    public GetRateOfProgressByRegionIDApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public GetRateOfProgressByRegionIDApi setRegional_name(String regional_name) {
        Regional_name = regional_name;
        return this;
    }

    public GetRateOfProgressByRegionIDApi setRegional_id(String regional_id) {
        Regional_id = regional_id;
        return this;
    }
}

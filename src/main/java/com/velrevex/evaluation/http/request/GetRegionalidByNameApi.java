/*
 * Looks up a region by city and region name through the getregionalidbyname path, along with the
 * usual token and user id. Each setter stores its value unchanged and returns this. Both name
 * strings go to the server exactly as supplied, without trimming.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 根据活动区域获取区域id
 */

public class GetRegionalidByNameApi implements IRequestApi {
    String Token;
    String Userid;
    String City;
    String Regional_name;

    @Override
    public String getApi() {
        return "getregionalidbyname";
    }

    public GetRegionalidByNameApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetRegionalidByNameApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
    public GetRegionalidByNameApi setCity(String city){
        this.City=city;
        return this;
    }
    public GetRegionalidByNameApi setRegional_name(String regional_name){
        this.Regional_name=regional_name;
        return this;
    }
}

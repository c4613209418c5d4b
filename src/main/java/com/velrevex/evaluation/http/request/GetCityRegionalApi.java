/*
 * Request for the getcityregional path: a token, a user id and a city name, each set by a chaining
 * setter and sent under its field name. City is passed through as given, with no normalisation.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取城市区域
 */

public class GetCityRegionalApi implements IRequestApi {
    String Token;
    String Userid;
    String City;

    @Override
    public String getApi() {
        return "getcityregional";
    }

    public GetCityRegionalApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetCityRegionalApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public GetCityRegionalApi setCity(String city){
        this.City=city;
        return this;
    }
}

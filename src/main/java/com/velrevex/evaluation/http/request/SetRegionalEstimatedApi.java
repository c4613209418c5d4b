/*
 * Submits a regional evaluation through the setregionalestimated path: a Regional_id, an
 * Estimated_grade, Weather and Watermark, plus the token and user id. Every value is a String
 * passed through unchanged, so the grade is not checked against any range here. Setters return
 * this to chain, and fields that are never set stay null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评测
 */

public class SetRegionalEstimatedApi implements IRequestApi {

    String Token;
    String Userid;
    String Regional_id;
    String Estimated_grade;
    String Weather;
    String Watermark;

    @Override
    public String getApi() {
        return "setregionalestimated";
    }

    public SetRegionalEstimatedApi setToken(String token){
        this.Token=token;
        return this;
    }

    public SetRegionalEstimatedApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
    public SetRegionalEstimatedApi setRegional_id(String regional_id){
        this.Regional_id=regional_id;
        return this;
    }

    public SetRegionalEstimatedApi setEstimated_grade(String estimated_grade) {
        Estimated_grade = estimated_grade;
        return this;
    }

    public SetRegionalEstimatedApi setWeather(String weather) {
        Weather = weather;
        return this;
    }

    public SetRegionalEstimatedApi setWatermark(String watermark) {
        Watermark = watermark;
        return this;
    }
}

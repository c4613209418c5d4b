/*
 * Request for the getprojectbypoint path that scopes the lookup to one Point_id alongside the
 * token and user id. Chaining setters store the values unchanged, and a point id that is never set
 * stays null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取点位下的项目
 */

public class GetProjectByPointApi implements IRequestApi {
    String Token;
    String Userid;
    String Point_id;

    @Override
    public String getApi() {
        return "getprojectbypoint";
    }

    public GetProjectByPointApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetProjectByPointApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
    public GetProjectByPointApi setPoint_id(String point_id){
        this.Point_id=point_id;
        return this;
    }
}

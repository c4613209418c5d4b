/*
 * Request for the getpointresult path that names one point by Point_id, together with the token
 * and user id. Setters return this, and the fields reach the server under their exact names.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取评测结果
 */
public class GetPointResultApi implements IRequestApi {

    String Token;
    String Userid;
    String Point_id;
    @Override
    public String getApi() {
        return "getpointresult";
    }

    public GetPointResultApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetPointResultApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
    public GetPointResultApi setPoint_id(String point_id){
        this.Point_id=point_id;
        return this;
    }
}

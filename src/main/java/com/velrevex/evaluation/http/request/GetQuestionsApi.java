/*
 * Request for the getquestions path with only a token and a user id, both assigned through setters
 * that return this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取问答接口
 */

public class GetQuestionsApi implements IRequestApi {

    String Token;
    String Userid;

    @Override
    public String getApi() {
        return "getquestions";
    }

    public GetQuestionsApi setToken(String token){
        this.Token=token;
        return this;
    }

    public GetQuestionsApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }
}

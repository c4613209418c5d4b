/*
 * Builds the "switchworkproject" request carrying a user id, token and target project id. Unlike
 * its sibling request classes, its fields are private and are set only through setters that return
 * this.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

public class SwitchProjectApi implements IRequestApi {
    @Override
    public String getApi() {
        return "switchworkproject";
    }


    private String Userid;

    private String Token;

    private String Project_id;

    public SwitchProjectApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SwitchProjectApi setToken(String token) {
        Token = token;
        return this;
    }

    public SwitchProjectApi setProject_id(String project_id) {
        Project_id = project_id;
        return this;
    }
}

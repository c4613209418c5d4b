/*
 * Parameters for the getappclickinfo call, held in private fields that EasyHttp reads by
 * reflection under their lowercase names. Setters chain by returning this.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

public class GetAppClickInfoApi implements IRequestApi {
    private String token;
    private String userid;
    private String app_id;
    private String oaid;

    @Override
    public String getApi() {
        return "getappclickinfo";
    }

    /**
     * The only getter in the class; the other fields can be read back only through reflection.
     */
    public String getUserid() {
        return this.userid;
    }

    public GetAppClickInfoApi setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public GetAppClickInfoApi setToken(String token) {
        this.token = token;
        return this;
    }

    public GetAppClickInfoApi setApp_id(String app_id) {
        this.app_id = app_id;
        return this;
    }

    public GetAppClickInfoApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

}

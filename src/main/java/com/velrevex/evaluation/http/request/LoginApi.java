/*
 * Request for the userlogin path that carries Phone and Password but no token or user id. Setters
 * chain by returning this, and EasyHttp sends the values under the capitalised field names.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *
 * desc   : 登录接口
 */
public final class LoginApi implements IRequestApi {

    /**
     * 接口地址
     */
    @Override
    public String getApi() {
        return "userlogin";
    }

    /**
     * 手机号
     */
    private String Phone;

    /**
     * 密码
     */
    private String Password;

    public LoginApi setPhone(String phone) {
        Phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        Password = password;
        return this;
    }
}

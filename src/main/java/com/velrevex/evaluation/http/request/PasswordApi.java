/*
 * Request for the renewpassword path that sends Phone and NewPassword with no token, so within
 * this request only Phone identifies the user. Setters return this for chaining.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 密码修改接口
 */
public final class PasswordApi implements IRequestApi {

    /**
     * 接口地址
     */
    @Override
    public String getApi() {
        return "renewpassword";
    }

    /**
     * 手机号
     */
    private String Phone;
    private String NewPassword;

    public PasswordApi setPhone(String phone) {
        Phone = phone;
        return this;
    }

    public PasswordApi setNewPassword(String newPassword) {
        NewPassword = newPassword;
        return this;
    }

}

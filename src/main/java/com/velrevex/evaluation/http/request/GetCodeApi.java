/*
 * Request for the code/get path whose only parameter is the phone number; the setter returns this
 * so it can be chained.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取验证码接口
 */
public final class GetCodeApi implements IRequestApi {

    /**
     * 接口地址
     */
    @Override
    public String getApi() {
        return "code/get";
    }

    /**
     * 手机号
     */
    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}

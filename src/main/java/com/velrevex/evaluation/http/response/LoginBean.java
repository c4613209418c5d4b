/*
 * Gson fills these fields by exact name, so the capitalized Token and Id must match the JSON keys.
 */
package com.velrevex.evaluation.http.response;

/**
 * 登录 / 切换项目返回
 */
public final class LoginBean {

    String Token;
    String Id;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}

/*
 * LitePal-persisted record of the signed-in account: phone number, password, session token and
 * user id, each a plain string with a getter and setter. Saving and loading use methods inherited
 * from LitePalSupport.
 */
package com.velrevex.evaluation.databean.database;

import org.litepal.crud.LitePalSupport;

/**
 * 登录用户信息（本地只保存一条）
 */
public class UserInfo extends LitePalSupport {
    String phoneNumber;
    String password;
    String token;
    String userID;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}

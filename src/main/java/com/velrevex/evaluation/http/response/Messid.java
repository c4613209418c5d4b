/*
 * Holds a single application message id string with a getter and setter.
 */
package com.velrevex.evaluation.http.response;

public class Messid {

        /**
         * 申请消息id
         */
        String Messid;

    public String getMessid() {
        return Messid;
    }

    public void setMessid(String messid) {
        Messid = messid;
    }
}

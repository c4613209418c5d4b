/*
 * Reply envelope with a status string, a message and a typed payload T; the fields are private and
 * no setter or constructor assigns them, so they are only ever filled by reflection.
 */
package com.velrevex.evaluation.http.model;

/**
 *    desc   : http 返回数据
 */
public class HttpData<T> {

    private String Ret;
    private String Message;
    private T Data;


    public String getRet() {
        return Ret;
    }
    public String getMessage() {
        return Message;
    }
    public T getData() {
        return Data;
    }
}

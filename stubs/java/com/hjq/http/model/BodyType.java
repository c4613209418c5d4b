// Stand-in for the EasyHttp library (com.hjq.http): only the members the app calls.
package com.hjq.http.model;

public enum BodyType {
    /** 表单 (含文件时为 multipart) */
    FORM,
    /** JSON */
    JSON
}

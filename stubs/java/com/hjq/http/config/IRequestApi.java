// Stand-in for the EasyHttp library (com.hjq.http): only the members the app calls.
package com.hjq.http.config;

/** 请求接口: 对象的字段即请求参数 */
public interface IRequestApi {

    String getApi();
}

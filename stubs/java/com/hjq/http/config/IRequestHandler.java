// Stand-in for the EasyHttp library (com.hjq.http): only the members the app calls.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** 把响应转换成回调需要的类型, 抛出的异常交给 onFail */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** 网络请求失败时包装异常 */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}

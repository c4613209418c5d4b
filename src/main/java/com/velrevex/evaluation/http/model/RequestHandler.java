/*
 * Converts EasyHttp responses: the body is read once as text, returned raw when the caller asked
 * for String, and otherwise parsed by Gson into the requested type. Parsed HttpData whose Ret
 * differs from Constant.Success_Ret becomes a ResultException, and failures pass unchanged to the
 * callback's onFail.
 */
package com.velrevex.evaluation.http.model;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.velrevex.evaluation.other.Constant;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理：用 Gson 解析返回数据，Ret 不为 "0" 时以服务器消息失败
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new Gson();

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        // A missing body is treated as empty text; body.string() consumes the stream, so it is
        // read only here.
        String text = body == null ? "" : body.string();
        if (String.class.equals(type)) {
            return text;
        }
        Object result = mGson.fromJson(text, type);
        if (result instanceof HttpData) {
            HttpData<?> data = (HttpData<?>) result;
            if (!Constant.Success_Ret.equals(data.getRet())) {
                throw new ResultException(data.getMessage(), data);
            }
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // The exception is returned as is, so onFail handlers see the server message from
        // ResultException.
        return e;
    }
}

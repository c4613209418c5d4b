/*
 * Default EasyHttp server set in MyApplication: request paths resolve against API_HOST and bodies
 * are sent as JSON.
 */
package com.velrevex.evaluation.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.velrevex.evaluation.BuildConfig;

/**
 *    desc   : 正式环境服务器（接口）
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return BuildConfig.API_HOST;
    }

    @Override
    public BodyType getType() {
        // 接口参数以 JSON 提交
        return BodyType.JSON;
    }
}

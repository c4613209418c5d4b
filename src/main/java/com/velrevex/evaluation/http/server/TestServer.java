/*
 * Points the client at a test host while otherwise inheriting ReleaseServer, and sends request
 * bodies as JSON.
 */
package com.velrevex.evaluation.http.server;

import com.hjq.http.model.BodyType;

/**
 *    desc   : 测试环境服务器
 */
public class TestServer extends ReleaseServer {

    @Override
    public String getHost() {
        return "http://203.0.113.10:10020/api/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}

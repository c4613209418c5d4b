/*
 * Parameterless request whose only content is the relative path getconfig.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取配置接口
 */
public class ConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getconfig";
    }

}

/*
 * Declares no fields and returns an empty relative path, so it carries no parameters.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 复制相同接口
 */
public final class CopyApi implements IRequestApi {

    /**
     * 接口地址
     */
    @Override
    public String getApi() {
        return "";
    }
}

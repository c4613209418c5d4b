/*
 * Server for upload requests: paths resolve against IMAGE_HOST, the host image URLs are built
 * from, and bodies are sent as forms.
 */
package com.velrevex.evaluation.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.velrevex.evaluation.BuildConfig;

/**
 *    desc   : 图片上传服务器，返回上传后的文件地址（纯文本）
 */
public class UploadServer implements IRequestServer {

    @Override
    public String getHost() {
        return BuildConfig.IMAGE_HOST;
    }

    @Override
    public BodyType getType() {
        // 表单提交，含文件时为 multipart
        return BodyType.FORM;
    }
}

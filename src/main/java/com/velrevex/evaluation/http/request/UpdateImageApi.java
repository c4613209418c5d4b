/*
 * Wraps a single file for upload. getApi returns an empty path, so this request adds no path
 * segment of its own.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传头像
 */
public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    private File uploadfile;


    public UpdateImageApi setUploadfile(File uploadfile) {
        this.uploadfile = uploadfile;
        return this;
    }
}

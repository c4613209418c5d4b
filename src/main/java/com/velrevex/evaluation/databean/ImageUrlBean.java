/*
 * One entry in a picture list: server url, local file path, and a flag that tells real images from
 * the add-picture placeholder. Only url can change after construction.
 */
package com.velrevex.evaluation.databean;

/**
 * 原因图片：服务器地址、本地路径，isImage 为 false 时是“添加图片”占位项
 */
public class ImageUrlBean {

    private String url;
    private String localPath;
    private boolean isImage;

    public ImageUrlBean(String url, String localPath, boolean isImage) {
        this.url = url;
        this.localPath = localPath;
        this.isImage = isImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isImage() {
        return isImage;
    }
}

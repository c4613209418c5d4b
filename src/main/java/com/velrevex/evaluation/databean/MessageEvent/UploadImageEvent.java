/*
 * Event carrying the local paths of pictures to upload; the list is stored as given.
 */
package com.velrevex.evaluation.databean.MessageEvent;

import java.util.List;

/**
 * 上传图片事件：待上传图片的本地路径
 */
public class UploadImageEvent {

    private final List<String> imageUrl;

    public UploadImageEvent(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }
}

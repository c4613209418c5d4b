/*
 * Empty RequestOptions subclass that gives GlideRequests a typed options class with default
 * settings.
 */
package com.velrevex.evaluation.http.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 *    desc   : GlideRequests 保存的默认请求选项类型（注解处理器生成类的手写版）
 */
public final class GlideOptions extends RequestOptions {

    public GlideOptions() {
    }
}

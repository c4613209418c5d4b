/*
 * Default methods that forward text, an int id or any object to ToastUtils.show, so implementing
 * classes can toast directly.
 */
package com.velrevex.evaluation.action;

import com.hjq.toast.ToastUtils;

/**
 *  Toast 响应处理接口
 */
public interface ToastAction {
    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}

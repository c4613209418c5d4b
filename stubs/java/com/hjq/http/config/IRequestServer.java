// Stand-in for the EasyHttp library (com.hjq.http): only the members the app calls.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {

    /** 主机地址, 以 / 结尾 */
    String getHost();

    default BodyType getType() {
        return BodyType.FORM;
    }
}

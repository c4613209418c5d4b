/*
 * Wraps one string, Pic_string, which the field comment describes as a QR code picture string;
 * there is no logic beyond get and set.
 */
package com.velrevex.evaluation.http.response;

public class QRPicBean {

    /**
     * Pic_string : 二维码图片字符串
     */

    String Pic_string;

    public String getPic_string() {
        return Pic_string;
    }

    public void setPic_string(String pic_string) {
        Pic_string = pic_string;
    }
}

/*
 * Carries one QR code string with a plain getter and setter and no other logic.
 */
package com.velrevex.evaluation.http.response;

public class QRCodeBean {

    String QRcode;

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }
}

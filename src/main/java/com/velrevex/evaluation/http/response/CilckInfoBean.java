/*
 * Wraps one CilckInfo object describing a clickable advert: app id, app name, an oaid string and
 * two click counters. The outer bean only holds and exposes that object. The inner class is
 * non-static, so every CilckInfo belongs to an enclosing CilckInfoBean instance. The counters are
 * ints, so a counter that is never set reads 0, matching the zeros in the sample shape.
 */
package com.velrevex.evaluation.http.response;

/**
 * 可点击广告信息
 */
public class CilckInfoBean {

    /**
     * click_info : {"app_id":"","app_name":"","oaid":"","click_limit_num":0,"current_click_num": 0}
     */

    CilckInfo click_info;

    /**
     * Returns null until setClick_info has been called.
     */
    public CilckInfo getClick_info() {
        return click_info;
    }

    public void setClick_info(CilckInfo click_info) {
        this.click_info = click_info;
    }

    public class CilckInfo {
        /**
         * app_id :
         * app_name :
         * oaid :
         * click_limit_num : 0
         * current_click_num : 0
         */

        private String app_id;
        private String app_name;
        private String oaid;
        /**
         * Neither counter is bounded or compared in this class.
         */
        private int click_limit_num;
        private int current_click_num;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public int getClick_limit_num() {
            return click_limit_num;
        }

        public void setClick_limit_num(int click_limit_num) {
            this.click_limit_num = click_limit_num;
        }

        public int getCurrent_click_num() {
            return current_click_num;
        }

        public void setCurrent_click_num(int current_click_num) {
            this.current_click_num = current_click_num;
        }
    }
}

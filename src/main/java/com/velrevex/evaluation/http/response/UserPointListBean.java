/*
 * Holds a list of point records from a response, each storing identity, location, region, project,
 * media, status, lock and contact fields as plain strings. The outer bean only wraps the list.
 * Each record is a non-static inner class, so it is tied to an enclosing list bean. A record can
 * also classify itself: IsPointNeedModify reports true for a fixed set of point type names.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

public final class UserPointListBean {

    /**
     * Paired lock-state string values, kept as Strings like the per-record Is_lock field.
     */
    public static final String Lock = "lock";
    public static final String Unlock = "unlock";

    /**
     * Stays null until set. The getter returns this same list reference, so changes made through
     * it show up in this bean.
     */
    List<UserPointBean> Account_slice;

    public List<UserPointBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<UserPointBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * Being an inner (non-static) class, Java needs an enclosing UserPointListBean to create one,
     * as in outer.new UserPointBean().
     */
    public final class UserPointBean {
        String Point_id;
        String Point_name;
        String Point_type_id;
        /**
         * Coordinates are kept as text, so callers must parse them and handle null or non-numeric
         * values themselves.
         */
        String Longitude;
        String Latitude;
        String Regional_id;
        String Project_id;
        /**
         * Picture_list and Video_list are single strings, not Java lists; callers who need the
         * items must split them.
         */
        String Picture_list;
        String Video_list;
        String Point_status;
        String Status_switch;
        String Is_lock;
        String Point_phone;
        String Regional_name;
        String Point_type_name;
        String Address;

        public String getPoint_id() {
            return Point_id;
        }

        public void setPoint_id(String point_id) {
            Point_id = point_id;
        }

        public String getPoint_name() {
            return Point_name;
        }

        public void setPoint_name(String point_name) {
            Point_name = point_name;
        }

        public String getPoint_type_id() {
            return Point_type_id;
        }

        public void setPoint_type_id(String point_type_id) {
            Point_type_id = point_type_id;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getRegional_id() {
            return Regional_id;
        }

        public void setRegional_id(String regional_id) {
            Regional_id = regional_id;
        }

        public String getProject_id() {
            return Project_id;
        }

        public void setProject_id(String project_id) {
            Project_id = project_id;
        }

        public String getPicture_list() {
            return Picture_list;
        }

        public void setPicture_list(String picture_list) {
            Picture_list = picture_list;
        }

        public String getVideo_list() {
            return Video_list;
        }

        public void setVideo_list(String video_list) {
            Video_list = video_list;
        }

        public String getPoint_status() {
            return Point_status;
        }

        public void setPoint_status(String point_status) {
            Point_status = point_status;
        }

        public String getStatus_switch() {
            return Status_switch;
        }

        public void setStatus_switch(String status_switch) {
            Status_switch = status_switch;
        }

        public String getIs_lock() {
            return Is_lock;
        }

        public void setIs_lock(String is_lock) {
            Is_lock = is_lock;
        }

        public String getPoint_phone() {
            return Point_phone;
        }

        public void setPoint_phone(String point_phone) {
            Point_phone = point_phone;
        }

        public String getRegional_name() {
            return Regional_name;
        }

        public void setRegional_name(String regional_name) {
            Regional_name = regional_name;
        }

        public String getPoint_type_name() {
            return Point_type_name;
        }

        public void setPoint_type_name(String point_type_name) {
            Point_type_name = point_type_name;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        /**
         * Returns true only when Point_type_name exactly equals one of eleven fixed names. The
         * match is case-sensitive and whitespace-sensitive. A null type name skips every
         * comparison and yields false.
         */
        public boolean IsPointNeedModify() {
            boolean bIsNeed = false;
            if (Point_type_name != null) {
                // For example, "药店" sets bIsNeed to true, while "药店 " with a trailing space, or
                // any name not in the list, leaves it false.
                if (Point_type_name.equals("小区")
                    || Point_type_name.equals("背街小巷")
                    || Point_type_name.equals("药店")
                    || Point_type_name.equals("乡镇")
                    || Point_type_name.equals("村庄")
                    || Point_type_name.equals("水体")
                    || Point_type_name.equals("网吧")
                    || Point_type_name.equals("公交车")
                    || Point_type_name.equals("出租车")
                    || Point_type_name.equals("娱乐场所")
                    || Point_type_name.equals("街道办事处（乡镇）便民服务中心")) {
                    bIsNeed = true;
                }
            }

            return bIsNeed;
        }
    }
}

/*
 * Holds a response list, Account_slice, of application messages about points. Each entry records
 * who applied, who reviews, the reason, the creation time, the review outcome, the status and the
 * message type. Every value, including status codes and yes/no results, is kept as a string, so
 * callers compare text such as "2" or "yes" rather than numbers or booleans. The nested bean is a
 * non-static inner class, so each instance holds a reference to an enclosing list bean.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 添加点位消息返回列表
 */
public class AddPointMessageListBean {

    /**
     * Stays null until set, since no empty list is created here, and iterating it before it is
     * filled throws NullPointerException.
     */
    List<AddPointMessageBean> Account_slice;

    public List<AddPointMessageBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<AddPointMessageBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * 点位信息返回
     */
    public class AddPointMessageBean {
        /**
         * 消息id
         */
        private String Messid;

        /**
         * 点位id
         */
        private String Point_id;

        /**
         * 点位名称
         */
        private String Point_name;


        /**
         * 申请用户
         */
        private String Source_userid;

        /**
         * Source_name and Source_phone describe the same applicant as Source_userid, so the three
         * are read together when showing who applied.
         */
        private String Source_name;

        private String Source_phone;



        /**
         * 审核人id
         */
        private String Destination_userid;

        /**
         * Dest_name and Dest_phone go with Destination_userid, the reviewer, and mirror the
         * applicant's three fields above.
         */
        private String Dest_name;

        private String Dest_phone;

        /**
         * 申请理由
         */
        private String Reason;

        /**
         * 申请时间
         */
        private String Createtime;

        /**
         * 审核结果 yes通过 no不通过
         */
        private String Is_pass;

        /**
         * 消息状态：1未审核  2已审核
         */
        private String Mess_status;

        /**
         * 消息类型：addpoint为添加点位的消息
         */
        private String Messtype;

        public String getMessid() {
            return Messid;
        }

        public void setMessid(String messid) {
            Messid = messid;
        }

        /**
         * Compare the returned value with "addpoint" using equals to pick add-point messages out
         * of other kinds.
         */
        public String getMesstype() {
            return Messtype;
        }

        public void setMesstype(String messtype) {
            Messtype = messtype;
        }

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

        public String getSource_userid() {
            return Source_userid;
        }

        public void setSource_userid(String source_userid) {
            Source_userid = source_userid;
        }

        public String getSource_name() {
            return Source_name;
        }

        public void setSource_name(String source_name) {
            Source_name = source_name;
        }

        public String getSource_phone() {
            return Source_phone;
        }

        public void setSource_phone(String source_phone) {
            Source_phone = source_phone;
        }

        public String getDestination_userid() {
            return Destination_userid;
        }

        public void setDestination_userid(String destination_userid) {
            Destination_userid = destination_userid;
        }

        public String getDest_name() {
            return Dest_name;
        }

        public void setDest_name(String dest_name) {
            Dest_name = dest_name;
        }

        public String getDest_phone() {
            return Dest_phone;
        }

        public void setDest_phone(String dest_phone) {
            Dest_phone = dest_phone;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }

        /**
         * Returns the raw review result as text, "yes" or "no". It is read alongside Mess_status,
         * where "1" means the message has not yet been reviewed.
         */
        public String getIs_pass() {
            return Is_pass;
        }

        public void setIs_pass(String is_pass) {
            Is_pass = is_pass;
        }

        /**
         * The status codes "1" and "2" are strings, so compare them with equals, not ==, and not
         * as integers.
         */
        public String getMess_status() {
            return Mess_status;
        }

        public void setMess_status(String mess_status) {
            Mess_status = mess_status;
        }
    }
}

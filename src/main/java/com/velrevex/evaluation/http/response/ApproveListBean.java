/*
 * Holds the review list for the approval screen as Account_slice, a list of ApproveBean entries.
 * Each entry names the message, the point, the applicant and the responsible user, by both id and
 * name, and adds a creation time and a status code. All fields are strings with package access,
 * and each accessor pair only reads and writes its field without conversion.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 审核列表界面
 */
public final class ApproveListBean {

    /**
     * Null until set, since no empty list is supplied by default.
     */
    List<ApproveBean> Account_slice;



    public List<ApproveBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<ApproveBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * Static nested, so entries exist without an outer list bean. Unlike the add-point message
     * bean, it carries no phone numbers, reason or review result.
     */
    public final static class ApproveBean {
        /**
         * 申请消息id
         */
        String Messid;


        /**
         * 点位id
         */
        String Point_id;
        /**
         * 点位名称
         */
        String Point_name;


        /**
         * 申请人用户id
         */
        String Source_userid;
        /**
         * 申请人用户名
         */
        String Source_name;


        /**
         * 负责人用户id
         */
        String Destination_userid;
        /**
         * 负责人用户名
         */
        String Dest_name;

        /**
         * 申请时间
         */
        String Createtime;

        /**
         * 消息状态：1未处理 2已处理
         */
        String Mess_status;

        public String getMessid() {
            return Messid;
        }

        public void setMessid(String messid) {
            Messid = messid;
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

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }

        /**
         * The status is text: "1" for unhandled and "2" for handled. Compare it with equals. Any
         * other value, including null, matches neither case.
         */
        public String getMess_status() {
            return Mess_status;
        }

        public void setMess_status(String mess_status) {
            Mess_status = mess_status;
        }
    }
}

/*
 * Holds a list of leader records in Account_slice. Each LeaderInfoBean describes one user: id,
 * role, identity, superior's id, name, phone, task id, QR code and creation time. Every field is a
 * string, including the numeric role and identity codes, so they are compared as text such as "2"
 * rather than as numbers. The nested bean is a non-static inner class tied to an enclosing list
 * instance, and each of its accessors only reads or writes one field.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

public final class LeaderInfoListBean {


    /**
     * Null until set, since this class supplies no empty default.
     */
    List<LeaderInfoBean> Account_slice;

    public List<LeaderInfoBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<LeaderInfoBean> account_slice) {
        Account_slice = account_slice;
    }

    public final class LeaderInfoBean {


        /**
         * 用户id
         */
        String Userid;

        /**
         * 用户级别 1 员工  2领导  3企业 4最高权限 随着身份产生
         */
        String User_role;

        /**
         * 身份：1普通用户；2领导；3：企业；4：政府
         */
        String Identity;

        /**
         * 上级领导id
         */
        String Superiors_id;

        /**
         * 用户名
         */
        String Username;

        /**
         * 手机号
         */
        String Phone;

        /**
         * 任务id
         */
        String Taskid;


        /**
         * 上级领导二维码
         */
        String Qrcode;


        /**
         * 创建时间
         */
        String Createtime;

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String userid) {
            Userid = userid;
        }

        public String getUser_role() {
            return User_role;
        }

        public void setUser_role(String user_role) {
            User_role = user_role;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String identity) {
            Identity = identity;
        }

        /**
         * Superiors_id holds another user's Userid, so a chain of leaders can be followed by
         * matching these two fields.
         */
        public String getSuperiors_id() {
            return Superiors_id;
        }

        public void setSuperiors_id(String superiors_id) {
            Superiors_id = superiors_id;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getTaskid() {
            return Taskid;
        }

        public void setTaskid(String taskid) {
            Taskid = taskid;
        }

        /**
         * The QR code value is returned as stored, and nothing here decodes or renders it.
         */
        public String getQrcode() {
            return Qrcode;
        }

        public void setQrcode(String qrcode) {
            Qrcode = qrcode;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }
    }
}

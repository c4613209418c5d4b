/*
 * Describes a user info response: an AccountBean with account, role, superior, contact, task, QR
 * code and creation fields, plus the current project as a ProjectListBean.ProjectItemBean. The
 * only logic is isLeader, which classifies the account from its role string. AccountBean is a
 * non-static inner class tied to an enclosing UserInfoBean.
 */
package com.velrevex.evaluation.http.response;

public final class UserInfoBean {

    /**
     * Userid : 账户ID
     * User_role : 角色
     * Identity : 身份
     User_role和Identity的值必须从如下列表中获取
     | 角色 | 身份 |
     | 项目管理人员 |项目负责人|
     |技术管理人员 |技术总监|
     |设备管理人员 |大组长|
     * | 过程管理人员 |二级监理|
     * | 过程管理人员 |一级监理|
     * Superiors_id : 上级领导ID
     * Username : 姓名
     * Phone : 手机号
     * Taskid : 任务ID
     * Qrcode : 二维码链接
     * Createtime : 创建时间
     */

    AccountBean Account;
    /**
     * Reuses the project item type, whose only constructor takes an id and a name.
     */
    ProjectListBean.ProjectItemBean Meta_project_current;

    public AccountBean getAccount() {
        return Account;
    }

    public void setAccount(AccountBean Account) {
        this.Account = Account;
    }

    public ProjectListBean.ProjectItemBean getMeta_project_current() {
        return Meta_project_current;
    }

    public void setMeta_project_current(ProjectListBean.ProjectItemBean meta_project_current) {
        Meta_project_current = meta_project_current;
    }

    /**
     * Non-static, so creation needs an outer UserInfoBean instance.
     */
    public class AccountBean {

        String Userid;
        /**
         * Per the class comment, its value must be one of the listed role entries.
         */
        String User_role;
        String Identity;
        String Superiors_id;
        String Username;
        String Phone;
        String Taskid;
        String Qrcode;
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

        /**
         * Returns true only when User_role exactly equals one of the two literal strings; the
         * literal is the receiver of equals, so a null role gives false rather than an exception,
         * and Identity is not consulted.
         */
        public boolean isLeader() {
            return "大组长".equals(User_role) || "项目负责人".equals(User_role);
        }
    }

}

/*
 * Holds a contact list as Account_slice, made of ContactBean entries that each store a user id,
 * role, name and phone number as strings. ContactBean is a non-static inner class, so each contact
 * instance keeps a reference to an enclosing ContactsListBean.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 联系人列表数据
 */
public class ContactsListBean {

    List<ContactBean> Account_slice;

    public List<ContactBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<ContactBean> account_slice) {
        Account_slice = account_slice;
    }

    public class ContactBean {
        /**
         * 用户id
         */
        private String Userid;

        /**
         * The role is kept as text, so role values are compared as strings.
         */
        private String Userrole;

        /**
         * 用户名
         */
        private String Username;

        /**
         * 电话
         */
        private String Userphone;

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String userid) {
            Userid = userid;
        }

        public String getUserrole() {
            return Userrole;
        }

        public void setUserrole(String userrole) {
            Userrole = userrole;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public String getUserphone() {
            return Userphone;
        }

        public void setUserphone(String userphone) {
            Userphone = userphone;
        }
    }
}

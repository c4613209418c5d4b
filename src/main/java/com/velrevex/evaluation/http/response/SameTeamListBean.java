/*
 * Describes a list of same-team members; each SameTeamBean holds a user id, name, phone and role
 * as strings. The member type is a non-static inner class, so each member belongs to an enclosing
 * SameTeamListBean.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

public class SameTeamListBean {
    /**
     * "Userid": "",
     * "Username": "",
     * "Userphone": ""
     */

    List<SameTeamBean> Account_slice;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SameTeamBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<SameTeamBean> account_slice) {
        Account_slice = account_slice;
    }

    /**
     * Non-static, so creation needs an outer instance, as in list.new SameTeamBean(); Userrole is
     * carried here though the sample comment above lists only the other three keys.
     */
    public class SameTeamBean {
        String Userid;
        String Username;
        String Userphone;
        String Userrole;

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

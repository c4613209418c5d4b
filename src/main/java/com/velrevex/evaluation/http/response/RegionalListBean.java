/*
 * Gson target for the region list: Account_slice holds entries, each with a display Name and a
 * Regional_id. Field names must match the JSON keys exactly, so renaming one breaks parsing.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 城市区域列表
 */
public final class RegionalListBean {

    List<RegionalBean> Account_slice;

    public List<RegionalBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<RegionalBean> account_slice) {
        Account_slice = account_slice;
    }

    public final class RegionalBean {

        String Name;
        String Regional_id;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getRegional_id() {
            return Regional_id;
        }

        public void setRegional_id(String regional_id) {
            Regional_id = regional_id;
        }
    }
}

/*
 * Holds point status entries in Account_slice. Each PointStatusBean is a non-static inner class
 * whose only field is a lowercase name, read and written through one accessor pair.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 点位状态列表数据
 */
public final class PointStatusListBean {


    List<PointStatusBean> Account_slice;

    public List<PointStatusBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<PointStatusBean> account_slice) {
        Account_slice = account_slice;
    }

    public final class PointStatusBean {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}

/*
 * Holds a list of plain strings in Account_slice, with no nested bean. The list stays null until
 * set.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 省份城市列表
 */
public final class CityListBean {

    List<String> Account_slice;

    public List<String> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<String> account_slice) {
        Account_slice = account_slice;
    }

}

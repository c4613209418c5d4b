/*
 * Holds a list of evaluator entries in Account_slice. Each EvaluatorBean is a non-static inner
 * class that carries only a lowercase name field. Both classes are final.
 */
package com.velrevex.evaluation.http.response;

import java.util.List;

/**
 * 评测人员列表
 */
public final class EvaluatorListBean {

    List<EvaluatorBean> Account_slice;

    public List<EvaluatorBean> getAccount_slice() {
        return Account_slice;
    }

    public void setAccount_slice(List<EvaluatorBean> account_slice) {
        Account_slice = account_slice;
    }

    public final class EvaluatorBean {

        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Holds a yes/no answer as text. Compare Is_have with the Yes and No constants using equals, which
 * is case-sensitive.
 */
package com.velrevex.evaluation.http.response;

/**
 * 判断是否存在
 */
public class IsHaveBean {

    /**
     * yes      no
     */
    String Is_have;

    public String getIs_have() {
        return Is_have;
    }

    public void setIs_have(String is_have) {
        Is_have = is_have;
    }


    public static final String Yes = "yes";

    public static final String No = "no";
}

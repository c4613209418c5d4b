/*
 * Carries a single Authority string that describes the permission range, read and written through
 * one getter and setter pair.
 */
package com.velrevex.evaluation.http.response;

/**
 * 权限
 */
public class AuthorityBean {

    /**
     *权限范围显示:在 region_info 表中获取完全路径(区域id为空，转单取消灰色显示，并标注：暂无权限进行申请)
     */
    String Authority;

    public String getAuthority() {
        return Authority;
    }

    public void setAuthority(String authority) {
        Authority = authority;
    }
}

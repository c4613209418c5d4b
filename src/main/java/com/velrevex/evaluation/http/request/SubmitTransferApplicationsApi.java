/*
 * Builds the "submittransferapplications" request, which asks a responsible user to move one point
 * from a source user to a destination user and gives a reason. It carries both Userid and
 * Source_userid as separate fields set independently, so each must be filled even when both hold
 * the same id. Setters return this and can be called in any order.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 转单申请
 */
public class SubmitTransferApplicationsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "submittransferapplications";
    }


    /**
     * 访问令牌
     */
    String Token;

    /**
     * 用户id（登录接口获取的）
     */
    String Userid;

    /**
     * 负责人用户id
     */
    String Leader_userid;

    /**
     * 申请理由
     */
    String Reason;

    /**
     * 要更改的点位id
     */
    String Point_id;

    /**
     * 我的用户id
     */
    String Source_userid;

    /**
     * 转单对象id
     */
    String Destination_userid;

    public SubmitTransferApplicationsApi setToken(String token) {
        Token = token;
        return this;
    }

    public SubmitTransferApplicationsApi setUserid(String userid) {
        Userid = userid;
        return this;
    }

    public SubmitTransferApplicationsApi setLeader_userid(String leader_userid) {
        Leader_userid = leader_userid;
        return this;
    }

    public SubmitTransferApplicationsApi setReason(String reason) {
        Reason = reason;
        return this;
    }

    public SubmitTransferApplicationsApi setPoint_id(String point_id) {
        Point_id = point_id;
        return this;
    }

    /**
     * Source_userid pairs with Destination_userid below, and swapping the two values would reverse
     * the direction of the transfer.
     */
    public SubmitTransferApplicationsApi setSource_userid(String source_userid) {
        Source_userid = source_userid;
        return this;
    }

    public SubmitTransferApplicationsApi setDestination_userid(String destination_userid) {
        Destination_userid = destination_userid;
        return this;
    }
}

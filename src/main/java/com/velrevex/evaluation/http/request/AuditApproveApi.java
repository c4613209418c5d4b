/*
 * Builds the parameters for the checkmessage call. Each setter stores one value unchanged and
 * returns this, so calls can chain. EasyHttp reads the fields by reflection and uses their exact
 * names as parameter keys. Fields that are never set stay null, and nothing is validated here.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核点位
 */

public class AuditApproveApi implements IRequestApi {

    String Token;
    String Userid;
    String Messid;
    /**
     * Kept as a String, so the caller decides how the pass flag is encoded.
     */
    String Is_pass;
    String Point_id;
    String Source_userid;
    String Destination_userid;
    @Override
    public String getApi() {
        return "checkmessage";
    }

    public AuditApproveApi setToken(String token){
        this.Token=token;
        return this;
    }

    public AuditApproveApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public AuditApproveApi setMessid(String messid) {
        Messid = messid;
        return this;
    }

    public AuditApproveApi setIs_pass(String is_pass) {
        Is_pass = is_pass;
        return this;
    }
    public AuditApproveApi setPoint_id(String point_id) {
        Point_id = point_id;
        return this;
    }
    public AuditApproveApi setSource_userid(String source_userid) {
        Source_userid = source_userid;
        return this;
    }
    public AuditApproveApi setDestination_userid(String destination_userid) {
        Destination_userid = destination_userid;
        return this;
    }
}

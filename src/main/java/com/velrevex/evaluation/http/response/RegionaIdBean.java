/*
 * Holds one region identifier string, Regional_id, with a plain getter and setter and no other
 * logic.
 */
package com.velrevex.evaluation.http.response;

public class RegionaIdBean {

    String Regional_id;

    public String getRegional_id() {
        return Regional_id;
    }

    public void setRegional_id(String regional_id) {
        Regional_id = regional_id;
    }
}

/*
 * Gathers the fields for the insertadvertising call through setters that each store one value and
 * return this for chaining. EasyHttp reads the private fields by reflection and uses their
 * lowercase names as parameter keys. So the field names, not the setter names, decide what the
 * server receives. Every field except estimated_income is a String that stays null when unset.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

public class InsertAdvertisingApi implements IRequestApi {
    /**
     * An int, so it is 0 when never set, unlike the String fields, which stay null.
     */
    private int estimated_income;
    private String app_id;
    private String app_name;
    private String ip_address;
    private String latitude;
    private String longitude;
    private String mac;
    private String oaid;
    private String package_name;
    private String phone;
    private String source;
    private String token;
    private String user_name;
    private String userid;

    @Override
    public String getApi() {
        return "insertadvertising";
    }

    public InsertAdvertisingApi setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public InsertAdvertisingApi setToken(String token) {
        this.token = token;
        return this;
    }

    public InsertAdvertisingApi setApp_id(String app_id) {
        this.app_id = app_id;
        return this;
    }

    public InsertAdvertisingApi setApp_name(String app_name) {
        this.app_name = app_name;
        return this;
    }

    /**
     * The parameter is capitalised, but it fills package_name, so the key that is sent is
     * lowercase.
     */
    public InsertAdvertisingApi setPackage_name(String Package_name) {
        this.package_name = Package_name;
        return this;
    }

    /**
     * Named setuser_name with a lowercase s; callers must use this exact spelling, because no
     * setUser_name exists.
     */
    public InsertAdvertisingApi setuser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }

    public InsertAdvertisingApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public InsertAdvertisingApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public InsertAdvertisingApi setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public InsertAdvertisingApi setIp_address(String ip_address) {
        this.ip_address = ip_address;
        return this;
    }

    public InsertAdvertisingApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public InsertAdvertisingApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public InsertAdvertisingApi setSource(String source) {
        this.source = source;
        return this;
    }

    public InsertAdvertisingApi setEstimated_income(int estimated_income) {
        this.estimated_income = estimated_income;
        return this;
    }

}

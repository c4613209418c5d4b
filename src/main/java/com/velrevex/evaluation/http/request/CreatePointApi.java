/*
 * Collects the fields for the createpoint call through chained setters, each of which stores its
 * argument unchanged and returns this. EasyHttp turns the fields into request parameters by
 * reflection, using the field names as keys, so renaming a field changes the name the server
 * receives. Every value, coordinates included, is a String, so no number parsing or range check
 * happens before sending. Fields that are never set stay null.
 */
package com.velrevex.evaluation.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 创建点位
 */
public final class CreatePointApi implements IRequestApi {

    String Token;
    String Userid;
    String Point_name;
    String Point_type_id;
    /**
     * The two coordinates are set independently, and nothing here ensures both are present.
     */
    String Longitude;
    String Latitude;
    String Regional_id;
    String Point_status;
    String Address;
    /**
     * Separate from Userid; each is sent as its own parameter.
     */
    String Belong_userid;
    String Point_phone;
    /**
     * 接口地址
     */
    @Override
    public String getApi() {
        return "createpoint";
    }

    public CreatePointApi setToken(String token){
        this.Token=token;
        return this;
    }

    public CreatePointApi setUserid(String userid){
        this.Userid=userid;
        return this;
    }

    public CreatePointApi setPoint_name(String point_name){
        this.Point_name=point_name;
        return this;
    }
    public CreatePointApi setPoint_type_id(String point_type_id){
        this.Point_type_id=point_type_id;
        return this;
    }
    public CreatePointApi setLongitude(String longitude){
        this.Longitude=longitude;
        return this;
    }
    public CreatePointApi setLatitude(String latitude){
        this.Latitude=latitude;
        return this;
    }
    public CreatePointApi setRegional_id(String regional_id){
        this.Regional_id=regional_id;
        return this;
    }
    public CreatePointApi setPoint_status(String point_status){
        this.Point_status=point_status;
        return this;
    }
    public CreatePointApi setAddress(String address){
        this.Address=address;
        return this;
    }

    public CreatePointApi setBelong_userid(String belong_userid) {
        Belong_userid = belong_userid;
        return this;
    }

    public CreatePointApi setPoint_phone(String point_phone) {
        Point_phone = point_phone;
        return this;
    }
}

/*
 * Holds a city and locality pair with its pin code, all as strings, for one entry in a full
 * locality listing. It has the same keys and fields as LocalityData but is a separate type.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalitiesAll  {
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("locality_id")
    @Expose
    private String localityId;
    @SerializedName("locality_name")
    @Expose
    private String localityName;
    /**
     * Because this is a String, leading zeros and any non-digit characters pass through unchanged;
     * it is null when the key is missing.
     */
    @SerializedName("pin_code")
    @Expose
    private String pinCode;


    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }


}

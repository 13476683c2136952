/*
 * Carries a locality's id and name with its city id, city name and pin code, all as strings read
 * by Gson. Its fields and keys match LocalitiesAll, but Locality reads the same locality_id key as
 * an Integer, so moving values between these types needs a conversion.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalityData {
    /**
     * Kept as a String, so comparing it with a numeric id needs a parse first.
     */
    @SerializedName("locality_id")
    @Expose
    private String localityId;
    @SerializedName("locality_name")
    @Expose
    private String localityName;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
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

/*
 * Maps a pin or locality search response: an HTTP status, a success flag and a "data" array read
 * into PinSearchDatum entries.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubLevelPinLocalitySearchData
{

    /**
     * httpStatus and success are boxed, so missing keys leave null rather than 0 or false.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Here the "data" key holds an array rather than an object, and the list is null when the key
     * is missing.
     */
    @SerializedName("data")
    @Expose
    private List<PinSearchDatum> pinSearchData = null;

    public HubLevelPinLocalitySearchData() {
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public List<PinSearchDatum> getPinSearchData() {
        return pinSearchData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setPinSearchData(List<PinSearchDatum> pinSearchData) {
        this.pinSearchData = pinSearchData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

/*
 * Response envelope whose data key holds a list of PrimaryHubLevelUpDatum entries, next to an HTTP
 * status and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminAddedHubData {
    @SerializedName("data")
    @Expose
    private List<PrimaryHubLevelUpDatum> data = null;
    /**
     * httpStatus and success are boxed Integer and Boolean, so a missing key leaves null, and
     * unboxing such a value throws a NullPointerException.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<PrimaryHubLevelUpDatum> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<PrimaryHubLevelUpDatum> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

/*
 * Envelope Gson builds for the class and store counts: the counts object under data, a success
 * flag, and an httpStatus read from the body. There is no message field, so Gson skips any message
 * key in the JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassStoreCountResponse {

    @SerializedName("data")
    @Expose
    private ClassStoreCountData classStoreCountData;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;

    public ClassStoreCountData getClassStoreCountData() {
        return classStoreCountData;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setClassStoreCountData(ClassStoreCountData classStoreCountData) {
        this.classStoreCountData = classStoreCountData;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

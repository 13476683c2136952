/*
 * Gson model of the quest response envelope: the JSON keys data, httpStatus and success map to the
 * fields below, and the payload is a TopicsQuestResponseData.
 */
package com.dortarel.chefbuddy.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsQuestResponse{
    @Expose
    @SerializedName("data")
    private TopicsQuestResponseData data;
    /**
     * Boxed Integer and Boolean, so a key missing from the JSON leaves null rather than 0 or
     * false; check for null before unboxing.
     */
    @Expose
    @SerializedName("httpStatus")
    private Integer httpStatus;
    @Expose
    @SerializedName("success")
    private Boolean success;

    public TopicsQuestResponseData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TopicsQuestResponseData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

/*
 * Gson maps a response body's data, httpStatus and success keys onto these fields, with data
 * parsed into a PostQuestionData. The boxed Integer and Boolean stay null when a key is absent, so
 * callers must check them before unboxing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostQuestionResponse {

    @SerializedName("data")
    @Expose
    private PostQuestionData data;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public PostQuestionData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(PostQuestionData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

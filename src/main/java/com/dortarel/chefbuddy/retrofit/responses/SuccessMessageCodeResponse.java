/*
 * Decodes a reply holding a message, a numeric msg_code and a success flag, all kept as boxed or
 * reference types.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessMessageCodeResponse {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is missing, and unboxing it into an int then throws.
     */
    @SerializedName("msg_code")
    @Expose
    private Integer msgCode;
    /**
     * A boxed Boolean, unlike the primitive in SuccessAndMessageResponseOnly, so it can be null.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public Integer getMsgCode() {
        return msgCode;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgCode(Integer msgCode) {
        this.msgCode = msgCode;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

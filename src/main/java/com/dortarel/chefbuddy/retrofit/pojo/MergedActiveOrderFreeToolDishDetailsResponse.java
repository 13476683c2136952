/*
 * Envelope for the free-tool dish details call, holding success, message and the
 * MergedActiveOrderFreeToolData that Gson decodes from "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedActiveOrderFreeToolDishDetailsResponse {
    /**
     * Primitive, so an absent key decodes as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when data is absent or null in the body; check isSuccess and then this field before
     * reading the dish rows.
     */
    @SerializedName("data")
    @Expose
    private MergedActiveOrderFreeToolData mergedActiveOrderFreeToolData;

    public MergedActiveOrderFreeToolData getMergedActiveOrderFreeToolData() {
        return mergedActiveOrderFreeToolData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setMergedActiveOrderFreeToolData(MergedActiveOrderFreeToolData mergedActiveOrderFreeToolData) {
        this.mergedActiveOrderFreeToolData = mergedActiveOrderFreeToolData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

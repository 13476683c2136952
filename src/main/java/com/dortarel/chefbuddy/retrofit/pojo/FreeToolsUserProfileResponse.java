/*
 * Wraps a response whose JSON holds a "data" object and a "success" flag, and Gson fills both
 * fields from those keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUserProfileResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsUserProfileData data;
    /**
     * This is a boxed Boolean, so it stays null rather than false when the "success" key is
     * absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public FreeToolsUserProfileData getData() {
        return data;
    }

    public void setData(FreeToolsUserProfileData data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

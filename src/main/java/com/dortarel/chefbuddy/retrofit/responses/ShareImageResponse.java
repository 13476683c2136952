/*
 * Wraps a share-image reply: the JSON object under "data" becomes a SharedImageData, and "success"
 * becomes the status flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareImageResponse {
    @SerializedName("data")
    @Expose
    private SharedImageData sharedImageData;
    /**
     * A boxed Boolean, so it is null when the key is absent, and unboxing it then throws.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public SharedImageData getSharedImageData() {
        return sharedImageData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSharedImageData(SharedImageData sharedImageData) {
        this.sharedImageData = sharedImageData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

/*
 * Batch reply with a success flag and a FreeToolsPostMenuItemsBatchData payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostMenuItemsBatchResponse {

    /**
     * Primitive, so a missing key yields false, the same value as a reported failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsPostMenuItemsBatchData data;

    public boolean isSuccess() {
        return success;
    }

    public FreeToolsPostMenuItemsBatchData getData() {
        return data;
    }
}

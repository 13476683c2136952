/*
 * Three counts, pending, in progress and complete, decoded from the "counts" object of
 * FreeToolsDeliveryWalletSummary.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDeliveryHomeCounts {

    /**
     * Each count is null when its key is missing, so summing them unboxes and throws
     * NullPointerException.
     */
    @SerializedName("pending")
    @Expose
    private Integer pending;
    @SerializedName("inProgress")
    @Expose
    private Integer inProgress;
    @SerializedName("complete")
    @Expose
    private Integer complete;

    public Integer getPending() {
        return pending;
    }

    public Integer getInProgress() {
        return inProgress;
    }

    public Integer getComplete() {
        return complete;
    }
}

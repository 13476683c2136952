/*
 * Top-level reply wrapping one delivery estimate under the "deliveryEstimation" key; Gson leaves
 * it null when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDelhiveryEstimationResponse {

    @SerializedName("deliveryEstimation")
    @Expose
    private FreeToolsDelhiveryEstimation deliveryEstimation;

    public FreeToolsDelhiveryEstimation getDeliveryEstimation() {
        return deliveryEstimation;
    }
}

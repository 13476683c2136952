/*
 * Price and pickup time of a delivery estimate; this is the type of the "deliveryEstimation" field
 * in FreeToolsDelhiveryEstimationResponse.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsDelhiveryEstimation implements Serializable {

    /**
     * Boxed, so it is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Float price;
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;

    public Float getPrice() {
        return price;
    }

    public String getPickupTime() {
        return pickupTime;
    }
}

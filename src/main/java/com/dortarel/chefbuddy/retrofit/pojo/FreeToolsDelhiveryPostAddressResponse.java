/*
 * Receives the pickup and delivery addresses back as FreeToolsDelhiveryAddress objects, a
 * different type from the FreeToolsDelhiveryPostAddress sent in the request.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDelhiveryPostAddressResponse {

    /**
     * The SerializedName values match the field names, so the JSON keys stay deliveryAddress and
     * pickupAddress even if the fields are renamed.
     */
    @Expose
    @SerializedName("deliveryAddress")
    private FreeToolsDelhiveryAddress deliveryAddress;

    @Expose
    @SerializedName("pickupAddress")
    private FreeToolsDelhiveryAddress pickupAddress;

    public FreeToolsDelhiveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public FreeToolsDelhiveryAddress getPickupAddress() {
        return pickupAddress;
    }

    public void setDeliveryAddress(FreeToolsDelhiveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setPickupAddress(FreeToolsDelhiveryAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
}

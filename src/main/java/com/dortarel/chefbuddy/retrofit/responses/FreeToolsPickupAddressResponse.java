/*
 * Maps the JSON array under "pickupAddresses" to a list of FreeToolsDelhiveryAddress objects. The
 * field name is singular although it holds the whole list, and the field is null when the key is
 * absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsPickupAddressResponse {



    @SerializedName("pickupAddresses")
    @Expose
    private List<FreeToolsDelhiveryAddress> pickupAddress = null;

    public List<FreeToolsDelhiveryAddress> getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(List<FreeToolsDelhiveryAddress> pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
}

/*
 * Holds the delivery addresses returned for a buyer, read from the deliveryAddresses JSON key into
 * a list.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsBuyerDeliveryAddressResponse implements Serializable {

    /**
     * The JSON key is plural while the field name is singular, and a missing key leaves the list
     * null.
     */
    @SerializedName("deliveryAddresses")
    @Expose
    private List<FreeToolsDelhiveryAddress> deliveryAddress = null;

    public List<FreeToolsDelhiveryAddress> getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(List<FreeToolsDelhiveryAddress> deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

}

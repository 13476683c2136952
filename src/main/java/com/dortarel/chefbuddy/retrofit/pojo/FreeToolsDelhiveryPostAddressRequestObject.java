/*
 * Pairs a pickup address and a delivery address, both of type FreeToolsDelhiveryPostAddress, into
 * one request object; either may be left null, as no constructor or check requires them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsDelhiveryPostAddressRequestObject {

    private FreeToolsDelhiveryPostAddress deliveryAddress;
    private FreeToolsDelhiveryPostAddress pickupAddress;

    public FreeToolsDelhiveryPostAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public FreeToolsDelhiveryPostAddress getPickupAddress() {
        return pickupAddress;
    }

    public void setDeliveryAddress(FreeToolsDelhiveryPostAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setPickupAddress(FreeToolsDelhiveryPostAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
}

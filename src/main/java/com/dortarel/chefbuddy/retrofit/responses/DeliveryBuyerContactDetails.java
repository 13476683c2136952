package com.dortarel.chefbuddy.retrofit.responses;

/**
 * The buyer contact ("phone", "name") of a delivery address, under the name the order and
 * delivery-address code uses; it is DeliveryBuyerContactParcelable.
 */
public class DeliveryBuyerContactDetails extends DeliveryBuyerContactParcelable {
}

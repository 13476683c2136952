package com.dortarel.chefbuddy.db.dao;

/**
 * Entity for the DELIVERY_CHARGES table handled by DeliveryChargesDao. Both values are kept as text.
 */
public class DeliveryCharges {
    private String id;
    private String deliveryCharges;

    public DeliveryCharges() {
    }

    /**
     * Argument order matches the column order used by DeliveryChargesDao.
     */
    public DeliveryCharges(String id, String deliveryCharges) {
        this.id = id;
        this.deliveryCharges = deliveryCharges;
    }

    public String getId() {
        return id;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }
}

package com.dortarel.chefbuddy.utils;

/**
 * Request body for setting one delivery charge on several hubs at once. Serialized by field
 * name, so the fields carry the JSON keys.
 */
public class BulkEnableRequestData {
    private String token;
    private int[] ids;
    private String delivery_charge;
    private String delivery_type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }
}

package com.dortarel.chefbuddy.utils;

/**
 * One private kitchen buyer, whichever list it came from (FoodyBuddy buyers, contacts
 * or manual additions), so the three can be shown and searched as one list.
 */
public class PrivateKitchenBuyerCombinedData {
    private String userId;
    private String name;
    private String address;
    private String locality;
    private String profile;
    private String orders_count;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProfile() {
        return profile;
    }

    public String getOrders_count() {
        return orders_count;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setOrders_count(String orders_count) {
        this.orders_count = orders_count;
    }
}

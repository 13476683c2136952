/*
 * Holds contact details for one selected buyer as strings: avatar URL, name, address, phone, email
 * and food. Only the implicit no-argument constructor exists, so each field starts null and is
 * filled one setter at a time. Nothing checks formats or ties the fields together.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenBuyerSelectedData {
    private String buyerAvatarUrl;
    private String buyerName;
    private String address;
    /**
     * The phone is kept as a string, so leading zeros or a plus sign are kept exactly as given.
     */
    private String buyerPhone;
    private String email;
    private String food;

    public String getAddress() {
        return address;
    }

    public String getBuyerAvatarUrl() {
        return buyerAvatarUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getFood() {
        return food;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuyerAvatarUrl(String buyerAvatarUrl) {
        this.buyerAvatarUrl = buyerAvatarUrl;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFood(String food) {
        this.food = food;
    }
}

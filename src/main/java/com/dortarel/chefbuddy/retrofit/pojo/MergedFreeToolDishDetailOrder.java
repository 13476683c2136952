/*
 * One buyer's line in a free-tool dish breakdown: image, id, name and phone, a nested
 * ActiveOrderAddress, and quantity and amount, all mapped by Gson from buyer-related JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedFreeToolDishDetailOrder {

    /**
     * Field names differ from the JSON keys: buyerImageUrl maps to buyerProfile, buyerFullName to
     * buyerName and buyerPhone to phone. Renaming a field does not change decoding, but editing an
     * annotation value changes which key is read.
     */
    @SerializedName("buyerImageUrl")
    @Expose
    private String buyerProfile;
    /**
     * Primitive int, so a missing buyerId reads as 0.
     */
    @SerializedName("buyerId")
    @Expose
    private int buyerId;
    @SerializedName("buyerFullName")
    @Expose
    private String buyerName;
    /**
     * Quantity and amount are kept as strings here, unlike the int fields of
     * MergedActiveDishOrder, so any arithmetic on them needs parsing first.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("buyerPhone")
    @Expose
    private String phone;
    @SerializedName("buyerAddress")
    @Expose
    private ActiveOrderAddress buyerAddress;

    public String getBuyerProfile() {
        return buyerProfile;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getPhone() {
        return phone;
    }

    public ActiveOrderAddress getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerProfile(String buyerProfile) {
        this.buyerProfile = buyerProfile;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBuyerAddress(ActiveOrderAddress buyerAddress) {
        this.buyerAddress = buyerAddress;
    }
}

/*
 * Describes one variant line of a delivery as an item name and a count. Gson serializes it, and it
 * is also Java Serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One variant of a delivery item: its name and quantity.
 */
public class FreeToolsPostDeliveryItemVariant implements Serializable {

    @SerializedName("itemName")
    @Expose
    private String itemName;

    /**
     * This is a primitive int and is never null, so an unset quantity is sent as 0.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

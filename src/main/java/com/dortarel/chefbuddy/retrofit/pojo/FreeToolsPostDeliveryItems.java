/*
 * Describes one delivered item by name, quantity and a list of variants, for Gson mapping and Java
 * serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsPostDeliveryItems implements Serializable
{
    @SerializedName("itemName")
    @Expose
    private String itemName;
    /**
     * Boxed, so it is null when absent rather than 0.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Null when the JSON omits variants; Java serialization also requires
     * FreeToolsPostDeliveryItemVariant to be Serializable.
     */
    @SerializedName("variants")
    @Expose
    private List<FreeToolsPostDeliveryItemVariant> variants = null;

    public String getItemName() {
        return itemName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public List<FreeToolsPostDeliveryItemVariant> getVariants() {
        return variants;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setVariants(List<FreeToolsPostDeliveryItemVariant> variants) {
        this.variants = variants;
    }
}

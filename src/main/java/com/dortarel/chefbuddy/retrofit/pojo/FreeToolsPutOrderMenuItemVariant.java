/*
 * Holds one variant chosen for an ordered menu item: its id, quantity and unit price at order
 * time, serialized by Gson under the same key names as the fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsPutOrderMenuItemVariant implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("unitPriceAtOrder")
    @Expose
    private Integer unitPriceAtOrder;

    public Integer getId() {
        return id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setUnitPriceAtOrder(Integer unitPriceAtOrder) {
        this.unitPriceAtOrder = unitPriceAtOrder;
    }
}

/*
 * Describes one ordered menu item for the order payload: its id, its quantity, the unit price
 * recorded when ordering, and a list of chosen variants that carry the same three fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsPutOrderMenuItem implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("unitPriceAtOrder")
    @Expose
    private Integer unitPriceAtOrder;
    @SerializedName("variants")
    @Expose
    private List<FreeToolsPutOrderMenuItemVariant> variants = null;

    public Integer getId() {
        return id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public List<FreeToolsPutOrderMenuItemVariant> getVariants() {
        return variants;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setUnitPriceAtOrder(Integer unitPriceAtOrders) {
        this.unitPriceAtOrder = unitPriceAtOrders;
    }

    public void setVariants(List<FreeToolsPutOrderMenuItemVariant> variants) {
        this.variants = variants;
    }
}

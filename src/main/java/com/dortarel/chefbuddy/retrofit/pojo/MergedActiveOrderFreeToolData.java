/*
 * Payload of the free-tool dish details call: the "orderDetails" array, decoded as
 * DishDetailWithVariantData rows, plus a hasVariants flag from the same object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedActiveOrderFreeToolData {
    /**
     * Null when orderDetails is absent from the JSON.
     */
    @SerializedName("orderDetails")
    @Expose
    private List<DishDetailWithVariantData> mergedFreeToolDishDetailOrders = null;

    /**
     * Read through getHasVariants rather than an is-prefixed getter; a missing key decodes as
     * false.
     */
    @SerializedName("hasVariants")
    @Expose
    private boolean hasVariants;

    public boolean getHasVariants() {
        return hasVariants;
    }

    public List<DishDetailWithVariantData> getMergedFreeToolDishDetailOrders() {
        return mergedFreeToolDishDetailOrders;
    }

    public void setHasVariants(boolean hasVariants) {
        this.hasVariants = hasVariants;
    }

    public void setMergedFreeToolDishDetailOrders(List<DishDetailWithVariantData> mergedFreeToolDishDetailOrders) {
        this.mergedFreeToolDishDetailOrders = mergedFreeToolDishDetailOrders;
    }
}

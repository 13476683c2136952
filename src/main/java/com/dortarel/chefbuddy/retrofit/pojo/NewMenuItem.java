/*
 * Represents a menu item matched against imported orders. Its id, name and unit price at order
 * time come from JSON, along with the ids of linked imported orders and imported menu items. Other
 * candidate items are listed as partial matches of the same type. A local isVeg flag sits beside
 * the JSON fields and defaults to false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewMenuItem implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The price is kept as a String, so callers must parse it before any arithmetic.
     */
    @SerializedName("unitPriceAtOrder")
    @Expose
    private String unitPriceAtOrder;
    @SerializedName("orderImportMenuItemIds")
    @Expose
    private List<String> orderImportMenuItemIds = null;
    @SerializedName("orderImportIds")
    @Expose
    private List<String> orderImportIds = null;
    @SerializedName("partialMatches")
    @Expose
    private List<NewMenuItem> partialMatches = null;

    private boolean isVeg = false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getOrderImportIds() {
        return orderImportIds;
    }

    public List<String> getOrderImportMenuItemIds() {
        return orderImportMenuItemIds;
    }

    public List<NewMenuItem> getPartialMatches() {
        return partialMatches;
    }

    public String getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public boolean isVeg() {
        return isVeg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderImportIds(List<String> orderImportIds) {
        this.orderImportIds = orderImportIds;
    }

    public void setOrderImportMenuItemIds(List<String> orderImportMenuItemIds) {
        this.orderImportMenuItemIds = orderImportMenuItemIds;
    }

    public void setPartialMatches(List<NewMenuItem> partialMatches) {
        this.partialMatches = partialMatches;
    }

    public void setUnitPriceAtOrder(String unitPriceAtOrder) {
        this.unitPriceAtOrder = unitPriceAtOrder;
    }

    public void setVeg(boolean veg) {
        isVeg = veg;
    }
}

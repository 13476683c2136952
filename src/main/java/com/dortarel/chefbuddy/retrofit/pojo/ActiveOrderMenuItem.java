/*
 * Serializable Gson model of one ordered menu item: quantity, unit and total price strings, the
 * item itself as MenuItemData, and a list of chosen variants. Java serialization of an instance
 * also needs MenuItemData and ActiveOrderMenuItemVariant to be Serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActiveOrderMenuItem implements Serializable {
    @Expose
    @SerializedName("quantity")
    private int quantity;
    /**
     * Prices stay as the strings received. Nothing in this class checks that totalPriceAtOrder
     * equals quantity times unitPriceAtOrder.
     */
    @Expose
    @SerializedName("unitPriceAtOrder")
    private String unitPriceAtOrder;
    @Expose
    @SerializedName("totalPriceAtOrder")
    private String totalPriceAtOrder;
    @Expose
    @SerializedName("menuItem")
    private MenuItemData menuItemData;
    /**
     * Starts as an empty list, so when the variants key is missing from the JSON the getter
     * returns an empty list rather than null.
     */
    @Expose
    @SerializedName("variants")
    private List<ActiveOrderMenuItemVariant> variants = new ArrayList<>();
    /**
     * Not annotated for Gson. It starts as false and changes in this class only through
     * setSelected.
     */
    private Boolean selected = false;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public void setUnitPriceAtOrder(String unitPriceAtOrder) {
        this.unitPriceAtOrder = unitPriceAtOrder;
    }

    public String getTotalPriceAtOrder() {
        return totalPriceAtOrder;
    }

    public void setTotalPriceAtOrder(String totalPriceAtOrder) {
        this.totalPriceAtOrder = totalPriceAtOrder;
    }

    public MenuItemData getMenuItemData() {
        return menuItemData;
    }

    public void setMenuItemData(MenuItemData menuItemData) {
        this.menuItemData = menuItemData;
    }

    public List<ActiveOrderMenuItemVariant> getVariants() {
        return variants;
    }

    public void setVariants(List<ActiveOrderMenuItemVariant> variants) {
        this.variants = variants;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

/*
 * Serializable Gson model of a variant added to an ordered menu item. It refers to its parent
 * through parentOrderMenuItemId and carries its own quantity, prices and MenuItemData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveOrderMenuItemVariant implements Serializable {

    /**
     * The three ids are boxed Integers that stay null when absent, whereas quantity is a primitive
     * int that becomes 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Refers to the parent order menu item by id; nothing in this class resolves or checks it.
     */
    @Expose
    @SerializedName("parentOrderMenuItemId")
    private Integer parentOrderMenuItemId;

    /**
     * menuItemId is separate from the nested menuItem object, and this class does not keep the two
     * in step, so setting one leaves the other as it was.
     */
    @Expose
    @SerializedName("menuItemId")
    private Integer menuItemId;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Price strings are kept unparsed, as in the parent item.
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentOrderMenuItemId() {
        return parentOrderMenuItemId;
    }

    public void setParentOrderMenuItemId(Integer parentOrderMenuItemId) {
        this.parentOrderMenuItemId = parentOrderMenuItemId;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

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
}

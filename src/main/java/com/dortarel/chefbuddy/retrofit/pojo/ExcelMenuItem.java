/*
 * Holds one imported order line: name, quantity and the unit price at order time, all read-only.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One menu item line of an order imported from a spreadsheet.
 */
public class ExcelMenuItem {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Primitives: a missing quantity reads as 0 and a missing price as 0.0.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("unitPriceAtOrder")
    @Expose
    private double unitPriceAtOrder;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }
}

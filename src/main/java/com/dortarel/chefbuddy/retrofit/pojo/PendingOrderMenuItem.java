/*
 * Gson fills this read-only menu line with an id, name, quantity and price at order time, and the
 * line is serialized together with the pending order that holds it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One menu item line of a pending order. Serializable, as its PendingOrder is.
 */
public class PendingOrderMenuItem implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Boxed like id, so a missing quantity comes back null, and unboxing getQuantity() into an int
     * then throws a NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    /**
     * The price at the time of ordering is kept as the string the server sent; nothing here parses
     * or checks it.
     */
    @SerializedName("unitPriceAtOrder")
    @Expose
    private String unitPriceAtOrder;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }
}

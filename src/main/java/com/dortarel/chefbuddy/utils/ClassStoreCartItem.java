/*
 * Write-only item: it has setters and no getters, and its snake_case field names become the JSON
 * keys.
 */
package com.dortarel.chefbuddy.utils;

/**
 * One class or product in a class store cart. Serialized by field name.
 */
public class ClassStoreCartItem {
    /**
     * Integer rather than int, so an unset id stays null instead of becoming 0.
     */
    private Integer item_id;
    private Integer item_lookup_id;
    private String item_type;
    private Integer unit_price;
    /**
     * Primitive int, so a quantity is always present and defaults to 0 when it is not set.
     */
    private int item_quantity;
    /**
     * The delivery window bounds are plain strings; no format is checked here.
     */
    private String delivery_start;
    private String delivery_end;

    public void setItem_id(Integer item_id) {
        this.item_id = item_id;
    }

    public void setItem_lookup_id(Integer item_lookup_id) {
        this.item_lookup_id = item_lookup_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setUnit_price(Integer unit_price) {
        this.unit_price = unit_price;
    }

    public void setItem_quantity(int item_quantity) {
        this.item_quantity = item_quantity;
    }

    public void setDelivery_start(String delivery_start) {
        this.delivery_start = delivery_start;
    }

    public void setDelivery_end(String delivery_end) {
        this.delivery_end = delivery_end;
    }
}

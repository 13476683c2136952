package com.dortarel.chefbuddy.utils;

import java.util.List;

/**
 * The cart_details of a ClassStoreCartData: its items and total value.
 */
public class ClassStoreCartDetails {
    private List<ClassStoreCartItem> cart_items;
    private int cart_value;

    public void setCart_items(List<ClassStoreCartItem> cart_items) {
        this.cart_items = cart_items;
    }

    public void setCart_value(int cart_value) {
        this.cart_value = cart_value;
    }
}

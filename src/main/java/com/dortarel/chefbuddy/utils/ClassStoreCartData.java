package com.dortarel.chefbuddy.utils;

/**
 * Request body for creating or updating a class store cart. Serialized by field name.
 */
public class ClassStoreCartData {
    private ClassStoreCartDetails cart_details;

    public void setCart_details(ClassStoreCartDetails cart_details) {
        this.cart_details = cart_details;
    }
}

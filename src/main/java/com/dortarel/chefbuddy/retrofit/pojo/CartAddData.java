package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of AddToCartResponse: the id of the cart the items went to.
 */
public class CartAddData {

    @SerializedName("cart_id")
    @Expose
    private int cartId;

    public int getCartId() {
        return cartId;
    }
}

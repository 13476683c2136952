package com.dortarel.chefbuddy.cart;

/**
 * Holds the app's one cart.
 */
public class CartUtil {

    private static final Cart cart = new Cart();

    public static Cart getCart() {
        return cart;
    }
}

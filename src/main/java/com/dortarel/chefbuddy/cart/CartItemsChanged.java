/*
 * Single-method listener that CartItem's add, increase and decrease actions accept.
 */
package com.dortarel.chefbuddy.cart;

public interface CartItemsChanged {
    void onCartItemsChanged();
}

/*
 * Checked exception Cart throws when a cart key or dish id is not in the cart; the no-argument
 * form uses a default message.
 */
package com.dortarel.chefbuddy.cart;

public class ItemNotAddedException extends Exception {
    public ItemNotAddedException() {
        this("Item not added to Cart");
    }

    public ItemNotAddedException(String s) {
        super(s);
    }

    public ItemNotAddedException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public ItemNotAddedException(Throwable throwable) {
        super(throwable);
    }
}

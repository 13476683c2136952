/*
 * IOException subclass Cart throws when a quantity is zero or negative, although the default
 * message mentions only below zero; handlers for IOException also catch it.
 */
package com.dortarel.chefbuddy.cart;

import java.io.IOException;

public class QuantityBelowZeroException extends IOException {
    public QuantityBelowZeroException() {
        this("Quantity can not be less than zero");
    }

    public QuantityBelowZeroException(String s) {
        super(s);
    }

    public QuantityBelowZeroException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public QuantityBelowZeroException(Throwable throwable) {
        super(throwable);
    }
}

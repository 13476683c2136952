/*
 * IOException subclass Cart throws when an ORDER item's quantity would exceed its remaining
 * servings; since handlers for IOException also catch it, catch blocks must go from specific to
 * general.
 */
package com.dortarel.chefbuddy.cart;

import java.io.IOException;

public class QuantityExceedServingException extends IOException {
    public QuantityExceedServingException() {
        this("Maximum product quantity that is available for purchase reached");
    }

    public QuantityExceedServingException(String s) {
        super(s);
    }

    public QuantityExceedServingException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public QuantityExceedServingException(Throwable throwable) {
        super(throwable);
    }
}

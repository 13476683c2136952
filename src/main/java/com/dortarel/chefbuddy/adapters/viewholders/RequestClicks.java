/*
 * Hide and unhide tap callbacks that take adapter positions. DishHolder skips them when none is
 * supplied.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

public interface RequestClicks {

    void hideClick(int pos);

    void unHideClick(int pos);
}

/*
 * Extends DishClicks with one more callback, for selecting a dish, that takes an adapter position.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

public interface SchedularDishClick extends DishClicks {
    void onDishSelectClicked(int pos);
}

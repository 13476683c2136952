/*
 * Callbacks a dish row fires on taps, each given the row's current adapter position; DishHolder
 * calls them.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

public interface DishClicks {

    void onAddToCartClick(int pos);

    void onDecrementClcicked(int pos);

    void onIncrementClick(int pos);

    void cardClicked(int pos);

    void onChefLayoutClicked(int pos);

    void onDeliveryTimeClicked(int pos);

    void onBookMarkDish(int position);

}

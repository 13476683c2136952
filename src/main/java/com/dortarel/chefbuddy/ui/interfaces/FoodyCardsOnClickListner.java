/*
 * Three no-argument click callbacks: requesting dishes, inviting a buddy, inviting a foody.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface FoodyCardsOnClickListner {
    void requestDishesClicked();
    void inviteBuddyClicked();
    void inviteFoodyClicked();
}

/*
 * Two callbacks carrying a GetFoodiesByPrefsData item, one to notify buyers and one to view them
 * all.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPrefsData;

public interface BuddyNotifyAllViewBuyerListeners {
    void notifyAllBuyers(GetFoodiesByPrefsData name);
    void viewAllBuyers(GetFoodiesByPrefsData getFoodiesByPrefsData);
}

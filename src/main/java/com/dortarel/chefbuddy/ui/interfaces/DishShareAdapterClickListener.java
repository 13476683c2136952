/*
 * Click callbacks for a GetAllPKFoodiesData entry, for WhatsApp sharing or for notifying that
 * buyer.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;

public interface DishShareAdapterClickListener {
    void whatsappShareClicked(GetAllPKFoodiesData foodiesData);
    void notifyBuyerClicked(GetAllPKFoodiesData foodiesData);
}

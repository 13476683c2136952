/*
 * Single callback passing a message text with the GetAllPKFoodiesData entry it concerns.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;

public interface NotifyPKDialogListener {
    void onProceedClick(String message, GetAllPKFoodiesData foodiesData);
}

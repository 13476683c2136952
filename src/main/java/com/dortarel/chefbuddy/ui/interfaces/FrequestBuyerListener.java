/*
 * Single click callback passing the chosen GetFrequestFoodiesData entry.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.GetFrequestFoodiesData;

public interface FrequestBuyerListener {
    void frequestBuyerOnclick(GetFrequestFoodiesData frequestFoodiesData);
}

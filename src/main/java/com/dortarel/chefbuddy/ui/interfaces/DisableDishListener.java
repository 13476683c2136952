/*
 * Callbacks to disable a given ApartmentInstanceData or to cancel without one.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;

public interface DisableDishListener {
    void onDisable(ApartmentInstanceData dishInstance);
    void cancel();
}

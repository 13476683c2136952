/*
 * Callbacks to disable a given MenuDish or to cancel without one.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

public interface DisableSIngleAPartment {
    void onDisableDish(MenuDish menuDish);
    void cancel();
}

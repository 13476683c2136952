/*
 * Paired callbacks for selecting and unselecting a FreeToolsUnSyncedDishes entry; each receives
 * that entry.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.services.FreeToolsUnSyncedDishes;

public interface FreeToolsMenuItemsSelectListener {
    void itemSelected(FreeToolsUnSyncedDishes freeToolsUnSyncedDishes);
    void itemUnSelected(FreeToolsUnSyncedDishes freeToolsUnSyncedDishes);
}

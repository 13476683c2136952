/*
 * Menu item quantity callbacks; quantityChanged gives its direction and limit flags as boxed
 * Booleans, while quantityPopUp receives only the item.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;

public interface FreeToolsMenuItemQuantityChangeListener {
    void quantityChanged(FreeToolsPostMenuItemRequestData menuItem,Boolean increased,Boolean reachedLimit);
    void quantityPopUp(FreeToolsPostMenuItemRequestData itemRequestData);
}

/*
 * Two menu item callbacks that take the same FreeToolsPostMenuItemRequestData type, so only the
 * method called tells the actions apart.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;

public interface FreeToolsMenuItemClickListener {
    void menuItemClicked(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData);
    void proceedClicked(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData);
}

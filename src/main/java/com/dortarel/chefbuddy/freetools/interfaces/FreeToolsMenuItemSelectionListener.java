/*
 * Paired select and deselect callbacks; each receives the FreeToolsPostMenuItemRequestData whose
 * selection state changed.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;

public interface FreeToolsMenuItemSelectionListener {
    void onSelect(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData);
    void deSelect(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData);
}

/*
 * Theme callbacks; themeClicked and addPurchaseClicked each receive the FreeToolsGetMenuCardTheme
 * involved.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;

public interface FreeToolsMenuThemesClickListener {

    void themeClicked(FreeToolsGetMenuCardTheme theme);
    void addPurchaseClicked(FreeToolsGetMenuCardTheme theme);
}

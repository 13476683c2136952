/*
 * Order item quantity callbacks; quantityChanged carries a boxed direction flag but no limit flag.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;

public interface FreeToolsOrderItemQuantityChangeListener {
    void quantityChanged(ActiveOrderMenuItem activeOrderMenuItem,Boolean increased);
    void quantityPopUp(ActiveOrderMenuItem activeOrderMenuItem);
}

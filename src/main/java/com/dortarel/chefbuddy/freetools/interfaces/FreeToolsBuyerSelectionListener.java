/*
 * Buyer selection callbacks; onSelect and deSelect each receive the affected FreeToolsBuyer.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;

public interface FreeToolsBuyerSelectionListener {

    void onSelect(FreeToolsBuyer freeToolsBuyer);
    void deSelect(FreeToolsBuyer freeToolsBuyer);

}

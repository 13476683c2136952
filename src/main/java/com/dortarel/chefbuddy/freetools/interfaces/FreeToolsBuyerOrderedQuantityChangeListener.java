/*
 * Buyer quantity callbacks; qunatityChanged gives its direction and limit flags as boxed Booleans.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;

public interface FreeToolsBuyerOrderedQuantityChangeListener{
    void qunatityChanged(FreeToolsBuyer buyer,Boolean increased,Boolean reachedLimit);
    void quantityPopUp(FreeToolsBuyer buyer);
}

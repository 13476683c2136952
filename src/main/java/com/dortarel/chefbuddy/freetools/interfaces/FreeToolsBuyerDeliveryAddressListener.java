/*
 * Address callbacks; both pass the address as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsBuyerDeliveryAddressListener {

    void optionsClicked(Object address);
    void onItemSelected(Object address);
}

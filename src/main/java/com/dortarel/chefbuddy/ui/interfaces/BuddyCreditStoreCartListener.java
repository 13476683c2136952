/*
 * Callbacks handing a BuddyCreditStoreItem to the implementer on a cart update or a request to
 * open its details.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;

public interface BuddyCreditStoreCartListener {
    void onCartUpdatedListener(BuddyCreditStoreItem gridData);
    void gotoDetailsActivity(BuddyCreditStoreItem item);
}

/*
 * Wraps a list of StoreCollectionItems under the plain field name storeItems; the list is null
 * until set.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class CollectionMenuItemPostData {

    private List<StoreCollectionItems> storeItems;

    public List<StoreCollectionItems> getStoreItems() {
        return storeItems;
    }

    public void setStoreItems(List<StoreCollectionItems> storeItems) {
        this.storeItems = storeItems;
    }
}

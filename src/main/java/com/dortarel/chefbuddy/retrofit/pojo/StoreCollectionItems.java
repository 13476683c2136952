/*
 * Plain holder for one CollectionMenuItemPostDetails, with no Gson annotations and no
 * serialization interface.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class StoreCollectionItems {
    private CollectionMenuItemPostDetails itemDetails;

    public CollectionMenuItemPostDetails getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(CollectionMenuItemPostDetails itemDetails) {
        this.itemDetails = itemDetails;
    }
}

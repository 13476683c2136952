/*
 * Holds a list of store item ids kept as strings, unlike the Integer category ids in
 * CollectionCategoryPostData; the list starts null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class CollectionSequenceMenuItemData {

    private List<String> sequenceStoreItemIds = null;

    public List<String> getSequenceStoreItemIds() {
        return sequenceStoreItemIds;
    }

    public void setSequenceStoreItemIds(List<String> sequenceStoreItemIds) {
        this.sequenceStoreItemIds = sequenceStoreItemIds;
    }

}

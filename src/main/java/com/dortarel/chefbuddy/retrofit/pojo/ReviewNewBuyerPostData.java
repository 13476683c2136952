/*
 * Holds a list of buyer id strings and starts as null. With no annotations, Gson would use the
 * field name newBuyerIds as its key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class ReviewNewBuyerPostData {

    private List<String> newBuyerIds = null;

    public List<String> getNewBuyerIds() {
        return newBuyerIds;
    }

    public void setNewBuyerIds(List<String> newBuyerIds) {
        this.newBuyerIds = newBuyerIds;
    }
}

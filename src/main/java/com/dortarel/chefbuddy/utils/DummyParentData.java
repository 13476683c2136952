/*
 * Wraps one list of DummyRatingParentData; the list is null until setDummyRatingParentDataList is
 * called.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class DummyParentData {
    private List<DummyRatingParentData> dummyRatingParentDataList;

    public List<DummyRatingParentData> getDummyRatingParentDataList() {
        return dummyRatingParentDataList;
    }

    public void setDummyRatingParentDataList(List<DummyRatingParentData> dummyRatingParentDataList) {
        this.dummyRatingParentDataList = dummyRatingParentDataList;
    }
}

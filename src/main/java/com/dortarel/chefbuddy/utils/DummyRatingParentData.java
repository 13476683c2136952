/*
 * Groups a date string with a list of RatingDummyData; both stay null until their setters run, and
 * no getter copies or checks them.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class DummyRatingParentData {
    private List<RatingDummyData> ratingDummyDataList;
    private String date;

    public String getDate() {
        return date;
    }

    public List<RatingDummyData> getRatingDummyDataList() {
        return ratingDummyDataList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRatingDummyDataList(List<RatingDummyData> ratingDummyDataList) {
        this.ratingDummyDataList = ratingDummyDataList;
    }
}

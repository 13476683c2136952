/*
 * Carries the single storeAnalyticsReleaseDate value that StoreStaticInfoResponse wraps under its
 * "staticInfo" key, kept as an unparsed string that is null when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreStaticInfo {

    @SerializedName("storeAnalyticsReleaseDate")
    @Expose
    private String storeAnalyticsReleaseDate;

    public String getStoreAnalyticsReleaseDate() {
        return storeAnalyticsReleaseDate;
    }

    public void setStoreAnalyticsReleaseDate(String storeAnalyticsReleaseDate) {
        this.storeAnalyticsReleaseDate = storeAnalyticsReleaseDate;
    }
}

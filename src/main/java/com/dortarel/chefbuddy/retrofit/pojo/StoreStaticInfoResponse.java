/*
 * Top-level JSON wrapper whose "staticInfo" object Gson unpacks into a StoreStaticInfo; the getter
 * returns null when the body lacks that key, so callers check it before reading the date.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreStaticInfoResponse {

    @SerializedName("staticInfo")
    @Expose
    private StoreStaticInfo storeStaticInfo;

    public StoreStaticInfo getStoreStaticInfo() {
        return storeStaticInfo;
    }

    public void setStoreStaticInfo(StoreStaticInfo storeStaticInfo) {
        this.storeStaticInfo = storeStaticInfo;
    }
}

/*
 * Wraps the cooking class list reply: a "data" list of ClassStoreListDatum and a success flag,
 * both read-only.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the cooking class list call.
 */
public class ClassStoreListDataResponse {

    @SerializedName("data")
    @Expose
    private List<ClassStoreListDatum> classStoreListData;

    /**
     * Boxed Boolean: null if the key is absent, which unboxing in an if would turn into a
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<ClassStoreListDatum> getClassStoreListData() {
        return classStoreListData;
    }

    public Boolean getSuccess() {
        return success;
    }
}

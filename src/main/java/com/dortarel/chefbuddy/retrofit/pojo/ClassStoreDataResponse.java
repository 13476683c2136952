/*
 * Wraps the class store banner reply as a "data" list of ClassStoreDatum and a boxed success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the class store banner call.
 */
public class ClassStoreDataResponse {

    /**
     * Stays null when "data" is missing, so an absent list and an empty one are not the same.
     */
    @SerializedName("data")
    @Expose
    private List<ClassStoreDatum> classStoreData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<ClassStoreDatum> getClassStoreData() {
        return classStoreData;
    }

    public Boolean getSuccess() {
        return success;
    }
}

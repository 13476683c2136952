/*
 * Gson fills the bookmark call's status flag and BookmarkData payload from "success" and "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BookmarkData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmarkResponse {

    /**
     * Boxed Boolean, so an absent key gives null and unboxing it would throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private BookmarkData data;

    public Boolean getSuccess() {
        return success;
    }

    public BookmarkData getData() {
        return data;
    }
}

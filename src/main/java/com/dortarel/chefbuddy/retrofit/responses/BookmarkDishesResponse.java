/*
 * Gson maps the bookmarked-dishes reply into a primitive success flag and the BookmarkDishesData
 * payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BookmarkDishesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmarkDishesResponse {

    /**
     * This is false, not null, when the reply omits the key.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private BookmarkDishesData data;

    public boolean isSuccess() {
        return success;
    }

    public BookmarkDishesData getData() {
        return data;
    }
}

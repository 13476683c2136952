/*
 * Wraps only the reply's "data" object as WishResponseData; it is null when that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishDishResponse {

    @SerializedName("data")
    @Expose
    private WishResponseData data;

    public WishResponseData getData() {
        return data;
    }
}

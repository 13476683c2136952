/*
 * Wraps one BrandPromiseLike that Gson reads from the JSON key brandPromiseLike, with the
 * accessors giving direct access to that object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandPromiseLikedResponse {

    /**
     * The JSON key matches the field name exactly, including its capitals.
     */
    @SerializedName("brandPromiseLike")
    @Expose
    private BrandPromiseLike brandPromiseLike;

    /**
     *
     * @return
     * The brandPromiseLike
     */
    public BrandPromiseLike getBrandPromiseLike() {
        return brandPromiseLike;
    }

    /**
     *
     * @param brandPromiseLike
     * The brandPromiseLike
     */
    public void setBrandPromiseLike(BrandPromiseLike brandPromiseLike) {
        this.brandPromiseLike = brandPromiseLike;
    }

}

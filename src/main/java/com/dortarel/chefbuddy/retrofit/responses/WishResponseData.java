/*
 * Gson model for a wish result holding the foody name and the wish id, both read as strings from
 * snake_case JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishResponseData {
    @Expose
    @SerializedName("foody_name")
    private String foodyName;

    @Expose
    @SerializedName("wish_id")
    private String  wishId;

    public String getFoodyName() {
        return foodyName;
    }

    public String getWishId() {
        return wishId;
    }

    public void setFoodyName(String foodyName) {
        this.foodyName = foodyName;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}

/*
 * Holds the shipping details text that Gson reads from the "text" key; it is null when the key is
 * missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The shipping "details" of a product.
 */
public class ShipDetails {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}

package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The uploaded menu item image file ("file"): its storage key.
 */
public class FreeToolsPostMenuItemImage {

    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }
}

/*
 * Single title string decoded from "title"; it is null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuItemQuality {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}

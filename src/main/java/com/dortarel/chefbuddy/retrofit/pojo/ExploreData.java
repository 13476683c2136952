/*
 * Maps two JSON values, "kitchen_count" and "text", to string fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExploreData {

    /**
     * The count is kept as a String; callers must parse it to use it as a number.
     */
    @SerializedName("kitchen_count")
    @Expose
    private String kitchenCount;
    @SerializedName("text")
    @Expose
    private String text;

    public String getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(String kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}

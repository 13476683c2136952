/*
 * Gson model holding one nullable count, read from the usynced_dish_count JSON key.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDishesUnsyncedCount {

    @SerializedName("usynced_dish_count")
    @Expose
    private Integer usynced_dish_count;

    public Integer getUsynced_dish_count() {
        return usynced_dish_count;
    }

    public void setUsynced_dish_count(Integer usynced_dish_count) {
        this.usynced_dish_count = usynced_dish_count;
    }
}

/*
 * Gson model for the localities array. getLocalitiesAll hands back the parsed list itself, which
 * is null when the response has no localities key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataLocality {

    @SerializedName("localities")
    @Expose
    private List<LocalitiesAll> localities = null;

    public List<LocalitiesAll> getLocalitiesAll() {
        return localities;
    }

    public void setLocalitiesAll(List<LocalitiesAll> localities) {
        this.localities = localities;
    }
}

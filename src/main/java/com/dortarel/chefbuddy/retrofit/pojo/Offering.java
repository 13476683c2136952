package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offering on the seller's profile, with a client-side selected flag. Serializable, as its
 * ProfileData is.
 */
public class Offering implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

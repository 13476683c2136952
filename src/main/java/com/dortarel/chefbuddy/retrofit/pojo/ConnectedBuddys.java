/*
 * Holds a count and a list of profile strings from the count and profile keys; the class keeps no
 * link between count and the list's size, and either is null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectedBuddys {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("profile")
    @Expose
    private List<String> profile = null;

    public Integer getCount() {
        return count;
    }

    public List<String> getProfile() {
        return profile;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setProfile(List<String> profile) {
        this.profile = profile;
    }
}

/*
 * Wraps a reply whose "badges" array Gson reads into a list of ProfileBadge objects; the list
 * stays null, not empty, when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileBadgesResponse {

    @SerializedName("badges")
    @Expose
    private List<ProfileBadge> profileBadges = null;

    public List<ProfileBadge> getProfileBadges() {
        return profileBadges;
    }

    public void setProfileBadges(List<ProfileBadge> profileBadges) {
        this.profileBadges = profileBadges;
    }

}

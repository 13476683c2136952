/*
 * Request part for editing profile badges. With no @SerializedName, Gson's default naming writes
 * the keys badges and showStatsOnProfile from the field names, not from the getProfileBadges
 * accessor.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class EditProfileBadgePostData {

    private List<ProfileBadge> badges;

    private boolean showStatsOnProfile;

    public List<ProfileBadge> getProfileBadges() {
        return badges;
    }

    public boolean isShowStatsOnProfile() {
        return showStatsOnProfile;
    }

    public void setProfileBadges(List<ProfileBadge> badges) {
        this.badges = badges;
    }

    public void setShowStatsOnProfile(boolean showStatsOnProfile) {
        this.showStatsOnProfile = showStatsOnProfile;
    }
}

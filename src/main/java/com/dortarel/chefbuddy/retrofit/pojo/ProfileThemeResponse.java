/*
 * Wraps a reply whose "profileThemes" array Gson reads into a list of ProfileTheme entries; with
 * no such key the list stays null rather than empty.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileThemeResponse {
    @SerializedName("profileThemes")
    @Expose
    private List<ProfileTheme> profileThemes = null;

    public List<ProfileTheme> getProfileThemes() {
        return profileThemes;
    }

    public void setProfileThemes(List<ProfileTheme> profileThemes) {
        this.profileThemes = profileThemes;
    }
}

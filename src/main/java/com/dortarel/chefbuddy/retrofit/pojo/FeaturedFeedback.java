/*
 * Groups one testimonial with its profile theme, sort order and font choice as Gson maps them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also needs ProfileTestimonialData and ProfileThemesData to be serializable
 * when these fields are set, or writing fails.
 */
public class FeaturedFeedback implements Serializable{

    @SerializedName("feedback")
    @Expose
    private ProfileTestimonialData feedback;
    @SerializedName("profileTheme")
    @Expose
    private ProfileThemesData profileTheme;
    /**
     * Kept as a String; sorting by it numerically needs parsing first.
     */
    @SerializedName("sortOrder")
    @Expose
    private String sortOrder;
    /**
     * Font choice as text from "selectedFont", with no check against a known set.
     */
    @SerializedName("selectedFont")
    @Expose
    private String selectedFont;

    public ProfileTestimonialData getFeedback() {
        return feedback;
    }

    public ProfileThemesData getProfileTheme() {
        return profileTheme;
    }

    public String getSelectedFont() {
        return selectedFont;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setFeedback(ProfileTestimonialData feedback) {
        this.feedback = feedback;
    }

    public void setProfileTheme(ProfileThemesData profileTheme) {
        this.profileTheme = profileTheme;
    }

    public void setSelectedFont(String selectedFont) {
        this.selectedFont = selectedFont;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}

/*
 * Carries a dashboard banner for a theme category: a message, the category, a background image URL
 * and a list of preview image URLs. Gson fills all of them, and they are read back through plain
 * getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuCardsThemeBanner implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Java serialization of a banner writes this object too, so DashboardMenuThemeCategory must
     * itself be Serializable, or writing a banner with a non-null category fails.
     */
    @SerializedName("category")
    @Expose
    private DashboardMenuThemeCategory category;
    @SerializedName("backgroundImageUrl")
    @Expose
    private String backgroundImageUrl;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("previewImageUrls")
    @Expose
    private List<String> previewImageUrls = null;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public DashboardMenuThemeCategory getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getPreviewImageUrls() {
        return previewImageUrls;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setCategory(DashboardMenuThemeCategory category) {
        this.category = category;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreviewImageUrls(List<String> previewImageUrls) {
        this.previewImageUrls = previewImageUrls;
    }
}

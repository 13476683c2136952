/*
 * Maps two values from JSON, whether a meals banner should be visible and a registration link kept
 * as plain text.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsCovidSurveyData {

    /**
     * Boxed, so a missing key gives null rather than false, and the accessors are named without
     * the is prefix.
     */
    @SerializedName("isCovidMealsBannerVisible")
    @Expose
    private Boolean isCovidMealsBannerVisible;
    @SerializedName("registrationLink")
    @Expose
    private String registrationLink;

    public Boolean getCovidMealsBannerVisible() {
        return isCovidMealsBannerVisible;
    }

    public void setCovidMealsBannerVisible(Boolean covidMealsBannerVisible) {
        isCovidMealsBannerVisible = covidMealsBannerVisible;
    }

    public String getRegistrationLink() {
        return registrationLink;
    }

    public void setRegistrationLink(String registrationLink) {
        this.registrationLink = registrationLink;
    }

}

/*
 * Holds a location as a numeric id, a nested FreeToolsUserProfileCity and a zip code, each bound
 * by @SerializedName for Gson. Both FreeToolsUserProfile and FreeToolsUserProfileRequestObject use
 * this type.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUserProfileLocation {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("profileCity")
    @Expose
    private FreeToolsUserProfileCity profileCity;
    /**
     * Kept as a String, so any leading zeros in a code survive, which they would not if it were
     * parsed as a number.
     */
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    public FreeToolsUserProfileLocation() {
    }

    public Integer getId() {
        return id;
    }

    public FreeToolsUserProfileCity getProfileCity() {
        return profileCity;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProfileCity(FreeToolsUserProfileCity profileCity) {
        this.profileCity = profileCity;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}

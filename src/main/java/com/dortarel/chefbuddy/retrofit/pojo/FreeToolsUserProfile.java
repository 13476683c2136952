/*
 * Holds a user's profile as Gson reads it from JSON, with every field bound to an explicit
 * @SerializedName key and the location nested in FreeToolsUserProfileLocation. All fields are
 * wrapper types or references, so any key absent from the JSON leaves its field null. It carries
 * two fields that FreeToolsUserProfileRequestObject lacks: isSignupSurveySeen and profileImageUrl.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUserProfile {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fssaiNumber")
    @Expose
    private String fssaiNumber;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("isSignupSurveySeen")
    @Expose
    private Boolean isSignupSurveySeen;
    @SerializedName("location")
    @Expose
    private FreeToolsUserProfileLocation location;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("profileImageKey")
    @Expose
    private String profileImageKey;
    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;
    /**
     * Stored as an Integer, so a missing year is null, and unboxing it directly would throw a
     * NullPointerException.
     */
    @SerializedName("yearOfBirth")
    @Expose
    private Integer yearOfBirth;

    public FreeToolsUserProfile() {
    }

    public String getEmail() {
        return email;
    }

    public String getFssaiNumber() {
        return fssaiNumber;
    }

    public String getGender() {
        return gender;
    }

    public FreeToolsUserProfileLocation getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImageKey() {
        return profileImageKey;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Boolean getSignupSurveySeen() {
        return isSignupSurveySeen;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFssaiNumber(String fssaiNumber) {
        this.fssaiNumber = fssaiNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocation(FreeToolsUserProfileLocation location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileImageKey(String profileImageKey) {
        this.profileImageKey = profileImageKey;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setSignupSurveySeen(Boolean signupSurveySeen) {
        isSignupSurveySeen = signupSurveySeen;
    }

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }
}

/*
 * Collects the editable profile fields as plain, unannotated fields and reuses
 * FreeToolsUserProfileLocation for the nested location. Unlike FreeToolsUserProfile, it has no
 * isSignupSurveySeen or profileImageUrl, and carries only profileImageKey for the image.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsUserProfileRequestObject {

    private String email;

    private String fssaiNumber;

    private String gender;

    private FreeToolsUserProfileLocation location;

    private String name;

    private String phone;

    private String profileImageKey;

    /**
     * Every field starts as null. When Gson serializes this with its default settings, fields that
     * are still null are left out of the output rather than written as null, so only the fields
     * that were set are sent.
     */
    private Integer yearOfBirth;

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

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }
}

/*
 * Fields for editing profile details, whose JSON keys Gson takes from the field names:
 * allowContact, brandPromise, name, profileImageKey and thumbnailKey.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileDetailsPostData {

    /**
     * As a primitive this is always written, as false unless set. When Gson writes with default
     * settings, the String fields left null are omitted from the JSON.
     */
    private boolean allowContact;

    private String brandPromise;

    private String name;

    private String profileImageKey;

    private String thumbnailKey;

    public String getBrandPromise() {
        return brandPromise;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageKey() {
        return profileImageKey;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public boolean isAllowContact() {
        return allowContact;
    }

    public void setAllowContact(boolean allowContact) {
        this.allowContact = allowContact;
    }

    public void setBrandPromise(String brandPromise) {
        this.brandPromise = brandPromise;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImageKey(String profileImageKey) {
        this.profileImageKey = profileImageKey;
    }

    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }
}

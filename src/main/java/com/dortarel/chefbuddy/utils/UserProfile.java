/*
 * Holds profile-edit values as Strings. Most getters replace null with a default: an empty string
 * for the reason, cover path, info, name and profile path, and "0" for the two delete flags.
 * Email, hubId and token are returned as stored and may be null. Setters store values as given,
 * including null.
 */
package com.dortarel.chefbuddy.utils;

public class UserProfile {
    private String changeReason;
    private String coverPath;
    private String deleteCover;
    private String deleteProfile;
    private String email;
    private String hubId;
    private String info;
    private String name;
    private String profilePath;
    private String token;

    public String getChangeReason() {
        if (null == changeReason) {
            return "";
        } else {
            return changeReason;
        }
    }

    public String getCoverPath() {
        if (null == coverPath) {
            return "";
        } else {
            return coverPath;
        }
    }

    /**
     * Returns "0" when unset, the same default as getDeleteProfile.
     */
    public String getDeleteCover() {
        if (null == deleteCover) {
            return "0";
        } else {
            return deleteCover;
        }
    }

    public String getDeleteProfile() {
        if (null == deleteProfile) {
            return "0";
        } else {
            return deleteProfile;
        }
    }

    /**
     * No null substitution here, unlike the text getters above.
     */
    public String getEmail() {
        return email;
    }

    public String getHubId() {
        return hubId;
    }

    public String getInfo() {
        if (null == info) {
            return "";
        } else {
            return info;
        }
    }

    public String getName() {
        if (null == name) {
            return "";
        } else {
            return name;
        }
    }

    public String getProfilePath() {
        if (null == profilePath) {
            return "";
        } else {
            return profilePath;
        }
    }

    /**
     * May return null; no default is applied.
     */
    public String getToken() {
        return token;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDeleteCover(String deleteCover) {
        this.deleteCover = deleteCover;
    }

    public void setDeleteProfile(String deleteProfile) {
        this.deleteProfile = deleteProfile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Holds an expert's user id, name, profile, profile URL, rank, reply count and expertise points
 * from JSON. Identity rests on the user id alone. equals compares ids ignoring case, and hashCode
 * folds each character the same way. So two entries whose ids differ only in letter case count as
 * one in a HashSet or as HashMap keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpertsOfATopic {

    /**
     * This is the only constructor, and it takes the user id that equals and hashCode rely on. The
     * other fields start null until they are set.
     */
    public ExpertsOfATopic(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        // Name, rank and the other fields play no part here, so "ABC" and "abc" are equal whatever
        // else differs.
        if (this.userId.equalsIgnoreCase(((ExpertsOfATopic) obj).userId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built from the user id folded the same way as in equals, so equal experts share a hash.
     */
    @Override
    public int hashCode() {
        if (userId == null) {
            return 0;
        }
        int h = 0;
        // Uses the same recurrence as String.hashCode, but on folded characters. For "Ab" the
        // characters fold to 'a' (97) and 'b' (98), giving 97 and then 31*97+98=3105. "aB" gives
        // the same result.
        for (int i = 0; i < userId.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(userId.charAt(i)));
        }
        return h;
    }

    @SerializedName("expertise_point")
    @Expose
    private Integer expertisePoint;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("reply_count")
    @Expose
    private Integer replyCount;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_profile_url")
    @Expose
    private String userProfileUrl;

    public Integer getExpertisePoint() {
        return expertisePoint;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setExpertisePoint(Integer expertisePoint) {
        this.expertisePoint = expertisePoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }
}

/*
 * Holds one record decoded by Gson from JSON: ids, a name, a list of cuisine strings, two counts
 * and two image strings. The getters and setters only store and return values.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PkChef {

    /**
     * Every numeric field is a boxed Integer, so each getter returns null when its key is absent
     * and must be checked before unboxing.
     */
    @SerializedName("pk_id")
    @Expose
    private Integer pkId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Null, not an empty list, when "cuisine" is missing; a JSON array such as ["a","b"] becomes a
     * two-element list in the same order.
     */
    @SerializedName("cuisine")
    @Expose
    private List<String> cuisine = null;
    @SerializedName("orders")
    @Expose
    private Integer orders;
    @SerializedName("pk_users")
    @Expose
    private Integer pkUsers;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    /**
     * profileImage and thumbImage come from separate keys and are not derived from each other.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public List<String> getCuisine() {
        return cuisine;
    }

    public Integer getOrders() {
        return orders;
    }

    public Integer getPkId() {
        return pkId;
    }

    public Integer getPkUsers() {
        return pkUsers;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setCuisine(List<String> cuisine) {
        this.cuisine = cuisine;
    }

    public void setOrders(Integer orders) {
        this.orders = orders;
    }

    public void setPkId(Integer pkId) {
        this.pkId = pkId;
    }

    public void setPkUsers(Integer pkUsers) {
        this.pkUsers = pkUsers;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}

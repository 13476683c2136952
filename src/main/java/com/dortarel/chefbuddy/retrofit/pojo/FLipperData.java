/*
 * Maps a status message, an apartment status and three counts from JSON. The counts are primitive
 * ints, so a key that is missing from the response leaves the count at 0 instead of null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FLipperData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("apartment_status")
    @Expose
    private String apartmentStatus;
    /**
     * The only field keeping its snake_case JSON name in Java, hence getUser_count and
     * setUser_count.
     */
    @SerializedName("user_count")
    @Expose
    private int user_count;
    /**
     * Because of the primitive type, 0 can mean either a real zero or a missing key; the two can't
     * be told apart.
     */
    @SerializedName("active_buddy_count")
    @Expose
    private int activeBuddyCount;
    /**
     * Same as the buddy count: defaults to 0 when absent.
     */
    @SerializedName("active_foody_count")
    @Expose
    private int activeFoodyCount;

    public int getActiveBuddyCount() {
        return activeBuddyCount;
    }

    public int getActiveFoodyCount() {
        return activeFoodyCount;
    }

    public String getApartmentStatus() {
        return apartmentStatus;
    }

    public String getMessage() {
        return message;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setActiveBuddyCount(int activeBuddyCount) {
        this.activeBuddyCount = activeBuddyCount;
    }

    public void setActiveFoodyCount(int activeFoodyCount) {
        this.activeFoodyCount = activeFoodyCount;
    }

    public void setApartmentStatus(String apartmentStatus) {
        this.apartmentStatus = apartmentStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

}

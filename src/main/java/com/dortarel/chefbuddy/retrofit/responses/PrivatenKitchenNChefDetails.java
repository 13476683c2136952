/*
 * Holds the detail record of one private kitchen and its chef, mapped by Gson from the JSON keys
 * named in each @SerializedName, with a nested cuisine list and a nested operational-hubs object.
 * It implements Parcelable so the whole tree, nested values included, can pass through an Android
 * Parcel. writeToParcel and the Parcel constructor walk the thirteen fields in one shared order.
 * The list is rebuilt through the CuisineData creator and the hubs object through its own class
 * loader, so both nested types must themselves be Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivatenKitchenNChefDetails implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("security_level")
    @Expose
    private String security_level;

    @SerializedName("created_by")
    @Expose
    private String created_by;

    @SerializedName("buddy_name")
    @Expose
    private String buddy_name;

    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("join_status")
    @Expose
    private String joinStatus;

    @SerializedName("hub_name")
    @Expose
    private String hub_name;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("profile")
    @Expose
    private String profile;

    @SerializedName("members_count")
    @Expose
    private String members_count;

    /**
     * Filled from the JSON array under cuisines. It stays null when the key is missing, while an
     * empty array gives an empty list.
     */
    @SerializedName("cuisines")
    @Expose
    private ArrayList<CuisineData> cuisineDataArrayList;

    @SerializedName("meals_sold_count")
    @Expose
    private String meals_sold_count;

    /**
     * Nested object under the pk_operational_hubs key, which Gson builds from that type's own
     * field mappings.
     */
    @SerializedName("pk_operational_hubs")
    @Expose
    private PrivateKitchenOperationalHubs pkOperationalHubs;


    /**
     * Gson can use this no-argument constructor, and absent keys leave their fields null.
     */
    public PrivatenKitchenNChefDetails() {
    }

    public String getBuddy_name() {
        return buddy_name;
    }

    public String getCreated_by() {
        return created_by;
    }

    /**
     * Returns the stored list reference itself, so any changes the caller makes show up in this
     * object.
     */
    public ArrayList<CuisineData> getCuisineDataArrayList() {
        return cuisineDataArrayList;
    }

    public String getHub_name() {
        return hub_name;
    }

    public String getId() {
        return id;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getLocality() {
        return locality;
    }

    public String getMeals_sold_count() {
        return meals_sold_count;
    }

    public String getMembers_count() {
        return members_count;
    }

    public PrivateKitchenOperationalHubs getPkOperationalHubs() {
        return pkOperationalHubs;
    }

    public String getProfile() {
        return profile;
    }

    public String getRating() {
        return rating;
    }

    public String getSecurity_level() {
        return security_level;
    }

    public void setBuddy_name(String buddy_name) {
        this.buddy_name = buddy_name;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCuisineDataArrayList(ArrayList<CuisineData> cuisineDataArrayList) {
        this.cuisineDataArrayList = cuisineDataArrayList;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMeals_sold_count(String meals_sold_count) {
        this.meals_sold_count = meals_sold_count;
    }

    public void setMembers_count(String members_count) {
        this.members_count = members_count;
    }

    public void setPkOperationalHubs(PrivateKitchenOperationalHubs pkOperationalHubs) {
        this.pkOperationalHubs = pkOperationalHubs;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSecurity_level(String security_level) {
        this.security_level = security_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.security_level);
        dest.writeString(this.created_by);
        dest.writeString(this.buddy_name);
        dest.writeString(this.rating);
        dest.writeString(this.joinStatus);
        dest.writeString(this.hub_name);
        dest.writeString(this.locality);
        dest.writeString(this.profile);
        dest.writeString(this.members_count);
        // writeTypedList stores the list length and then each element. A null list is written as a
        // marker, so createTypedArrayList on the read side returns null rather than an empty list.
        dest.writeTypedList(this.cuisineDataArrayList);
        dest.writeString(this.meals_sold_count);
        // Writes the hubs object's class name ahead of its data. A null field is written as null
        // and read back as null.
        dest.writeParcelable(this.pkOperationalHubs, flags);
    }

    public PrivatenKitchenNChefDetails(Parcel in) {
        this.id = in.readString();
        this.security_level = in.readString();
        this.created_by = in.readString();
        this.buddy_name = in.readString();
        this.rating = in.readString();
        this.joinStatus = in.readString();
        this.hub_name = in.readString();
        this.locality = in.readString();
        this.profile = in.readString();
        this.members_count = in.readString();
        // This read must sit after members_count and before meals_sold_count to match the write
        // order exactly, or every later read would be misaligned.
        this.cuisineDataArrayList = in.createTypedArrayList(CuisineData.CREATOR);
        this.meals_sold_count = in.readString();
        // The class loader passed here resolves the class name that writeParcelable stored.
        this.pkOperationalHubs = in.readParcelable(PrivateKitchenOperationalHubs.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unmarshalling, including when the record is nested
     * inside another Parcelable via readParcelable.
     */
    public static final Parcelable.Creator<PrivatenKitchenNChefDetails> CREATOR = new Parcelable.Creator<PrivatenKitchenNChefDetails>() {
        @Override
        public PrivatenKitchenNChefDetails createFromParcel(Parcel source) {
            return new PrivatenKitchenNChefDetails(source);
        }

        @Override
        public PrivatenKitchenNChefDetails[] newArray(int size) {
            return new PrivatenKitchenNChefDetails[size];
        }
    };
}

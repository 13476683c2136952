/*
 * Carries one private kitchen record decoded by Gson from JSON and lets it move between Android
 * components as a Parcelable. Gson fills the annotated fields through the no-argument constructor.
 * writeToParcel and the Parcel constructor then copy all nineteen fields, eighteen strings plus
 * the cuisine list, in one fixed sequence that both sides must share. The class also declares
 * String code constants, which can be compared with the String fields using equals.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivateKitchen implements Parcelable {

    /**
     * The codes are Strings, and several groups reuse the same text. For example, "1" is
     * TYPE_SECURITY_LEVEL_HIGH, TYPE_REQUEST_APPROVED and KITCHEN_TYPE_COMPLETE at once, so a code
     * only has meaning alongside the field it is compared with.
     */
    public static final String  TYPE_SECURITY_LEVEL_HIGH = "1";
    public static final String  TYPE_SECURITY_LEVEL_LOW = "2";
    /**
     * Together the request and user codes take the distinct values "0" through "5", so within this
     * group an equals check matches exactly one constant.
     */
    public static final String  TYPE_REQUEST_APPROVED = "1";
    public static final String    TYPE_REQUEST_PENDING = "2";
    public static final String    TYPE_REQUEST_CANCELLED = "3";
    public static final String    TYPE_REQUEST_REJECTED =  "0";
    public static final String    TYPE_USER_REMOVED = "4";
    public static final String    TYPE_USER_LEFT = "5";

    public static final String    KITCHEN_TYPE_COMPLETE = "1";
    public static final String  KITCHEN_TYPE_COD = "2";


    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Null when the JSON has no "cuisines" array. writeTypedList and createTypedArrayList carry
     * that null through a Parcel: they write -1 in place of a length and read it back as null.
     */
    @SerializedName("cuisines")
    @Expose
    private List<CuisineData> cuisines = null;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("members_count")
    @Expose
    private String membersCount;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("security_level")
    @Expose
    private String securityLevel;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    @SerializedName("profile_thumb")
    @Expose
    private String profileThumb;
    @SerializedName("active_dish_count")
    @Expose
    private String activeDishesCount;

    public String getActiveDishesCount() {
        return activeDishesCount;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public List<CuisineData> getCuisines() {
        return cuisines;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getId() {
        return id;
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public String getMembersCount() {
        return membersCount;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getProfileThumb() {
        return profileThumb;
    }

    public String getRating() {
        return rating;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setActiveDishesCount(String activeDishesCount) {
        this.activeDishesCount = activeDishesCount;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCuisines(List<CuisineData> cuisines) {
        this.cuisines = cuisines;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMealsSold(String mealsSold) {
        this.mealsSold = mealsSold;
    }

    public void setMembersCount(String membersCount) {
        this.membersCount = membersCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProfileThumb(String profileThumb) {
        this.profileThumb = profileThumb;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the Parcelable
     * contents flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here is a contract with the Parcel constructor below, which reads values
     * back by position, not by name. For example, adding a writeString between name and createdBy
     * without the matching readString would put the new value into createdBy and shift every later
     * field one place. The cuisine list would then be read from string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.createdBy);
        dest.writeString(this.securityLevel);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.hubId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.membersCount);
        dest.writeString(this.userStatus);
        dest.writeString(this.buddyName);
        dest.writeString(this.profile);
        dest.writeString(this.rating);
        dest.writeString(this.hubName);
        // writeTypedList writes the list size and then each CuisineData through its own
        // writeToParcel, so CuisineData's write and read must also agree with each other.
        dest.writeTypedList(this.cuisines);
        dest.writeString(this.mealsSold);
        dest.writeString(this.profileThumb);
        dest.writeString(this.activeDishesCount);
    }

    /**
     * Sits beside the Parcel constructor so Gson and callers still have a no-argument constructor.
     * It leaves every field null.
     */
    public PrivateKitchen() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them, with each readString
     * consuming the next string slot.
     */
    public PrivateKitchen(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.createdBy = in.readString();
        this.securityLevel = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.hubId = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.membersCount = in.readString();
        this.userStatus = in.readString();
        this.buddyName = in.readString();
        this.profile = in.readString();
        this.rating = in.readString();
        this.hubName = in.readString();
        // Rebuilds the list with CuisineData.CREATOR, giving an ArrayList, or null if a null list
        // was written.
        this.cuisines = in.createTypedArrayList(CuisineData.CREATOR);
        this.mealsSold = in.readString();
        this.profileThumb = in.readString();
        this.activeDishesCount = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling, for example from
     * an Intent extra. createFromParcel delegates to the Parcel constructor, and newArray returns
     * an array of the requested size filled with null.
     */
    public static final Parcelable.Creator<PrivateKitchen> CREATOR = new Parcelable.Creator<PrivateKitchen>() {
        @Override
        public PrivateKitchen createFromParcel(Parcel source) {
            return new PrivateKitchen(source);
        }

        @Override
        public PrivateKitchen[] newArray(int size) {
            return new PrivateKitchen[size];
        }
    };
}

/*
 * Holds a user profile as decoded by Gson from JSON and lets it travel between Android components
 * inside a Parcel. Gson fills each field from the JSON key named in its @SerializedName, and the
 * getters and setters give plain access afterwards. writeToParcel flattens the fields in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two must always be changed together. Nested lists and the active dishes object
 * are written and rebuilt through their own Parcelable types.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.Hub;
import com.dortarel.chefbuddy.retrofit.pojo.UserProfileBadgeData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserProfileData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("basic_info")
    @Expose
    private String basicInfo;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("following")
    @Expose
    private String following;
    /**
     * Counts such as this one arrive as strings and are kept unparsed, so any arithmetic needs a
     * parse by the caller, who must also handle null when the key is absent.
     */
    @SerializedName("num_of_followers")
    @Expose
    private String numOfFollowers;
    /**
     * Boxed, so it stays null when the key is missing, unlike hasPrivateKitchen, which falls back
     * to 0.
     */
    @SerializedName("pending_orders")
    @Expose
    private Integer pendingOrders;
    /**
     * Starts as an empty list, so a reply without this key yields an empty gallery rather than
     * null; an explicit JSON null still replaces it with null.
     */
    @SerializedName("gallery")
    @Expose
    private List<ImageData> gallery = new ArrayList<>();
    /**
     * Unlike the other lists this one starts as null, so callers must null-check it when the key
     * is missing; the Parcel round trip keeps that null.
     */
    @SerializedName("hubs")
    @Expose
    private List<Hub> hubs = null;
    @SerializedName("active_dishes")
    @Expose
    private ActiveDishes activeDishes;
    @SerializedName("meals_sold")
    @Expose
    private String mealsSold;
    @SerializedName("bookmarks_count")
    @Expose
    private String bookmarksCount;
    @SerializedName("block")
    @Expose
    private String block;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    /**
     * Primitive int: a missing key leaves 0, and Gson skips an explicit null for primitive fields,
     * so the value is 0 in that case too.
     */
    @SerializedName("has_private_kitchen")
    @Expose
    private int hasPrivateKitchen;
    @SerializedName("private_kitchen_user_status")
    @Expose
    private String privateKitchenUserStatus;
    @SerializedName("private_kitchen_id")
    @Expose
    private String privateKitchenId;
    @SerializedName("private_kitchen_security_level")
    @Expose
    private String privateKitchenSecurityLevel;
    @SerializedName("cuisines")
    @Expose
    private List<CuisineData> cuisines = new ArrayList<>();
    @SerializedName("signature_dish")
    @Expose
    private List<Dish> signatureDish = new ArrayList<>();
    @SerializedName("is_request_enabled")
    @Expose
    private String isRequestEnabled;
    @SerializedName("quest_level")
    @Expose
    private String questLevel;

    @SerializedName("badges")
    @Expose
    private List<UserProfileBadgeData> badgeData = new ArrayList<>();

    /**
     * Primitive boolean, so an absent key reads as false; it is parcelled as a single byte at the
     * very end.
     */
    @SerializedName("is_pk_joining_request_enabled")
    @Expose
    private boolean isPkJoinRequestEnabled;



    public ActiveDishes getActiveDishes() {
        return activeDishes;
    }

    /**
     * List getters return the stored list itself, not a copy, so a caller that edits it changes
     * this object.
     */
    public List<UserProfileBadgeData> getBadgeData() {
        return badgeData;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public String getBlock() {
        return block;
    }

    public String getBookmarksCount() {
        return bookmarksCount;
    }

    public String getCover() {
        return cover;
    }

    public List<CuisineData> getCuisines() {
        return cuisines;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFollowing() {
        return following;
    }

    public List<ImageData> getGallery() {
        return gallery;
    }

    public int getHasPrivateKitchen() {
        return hasPrivateKitchen;
    }

    public String getHubName() {
        return hubName;
    }

    public List<Hub> getHubs() {
        return hubs;
    }

    public String getId() {
        return id;
    }

    public String getIsRequestEnabled() {
        return isRequestEnabled;
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public String getName() {
        return name;
    }

    public String getNumOfFollowers() {
        return numOfFollowers;
    }

    public Integer getPendingOrders() {
        return pendingOrders;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrivateKitchenId() {
        return privateKitchenId;
    }

    public String getPrivateKitchenSecurityLevel() {
        return privateKitchenSecurityLevel;
    }

    public String getPrivateKitchenUserStatus() {
        return privateKitchenUserStatus;
    }

    public String getProfile() {
        return profile;
    }

    public String getQuestLevel() {
        return questLevel;
    }

    public List<Dish> getSignatureDish() {
        return signatureDish;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isPkJoinRequestEnabled() {
        return isPkJoinRequestEnabled;
    }

    public void setActiveDishes(ActiveDishes activeDishes) {
        this.activeDishes = activeDishes;
    }

    /**
     * Any list setter may store null; writeTypedList then records a null marker and the Parcel
     * constructor rebuilds it as null, not as an empty list.
     */
    public void setBadgeData(List<UserProfileBadgeData> badgeData) {
        this.badgeData = badgeData;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBookmarksCount(String bookmarksCount) {
        this.bookmarksCount = bookmarksCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCuisines(List<CuisineData> cuisines) {
        this.cuisines = cuisines;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setGallery(List<ImageData> gallery) {
        this.gallery = gallery;
    }

    public void setHasPrivateKitchen(int hasPrivateKitchen) {
        this.hasPrivateKitchen = hasPrivateKitchen;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubs(List<Hub> hubs) {
        this.hubs = hubs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRequestEnabled(String isRequestEnabled) {
        this.isRequestEnabled = isRequestEnabled;
    }

    public void setMealsSold(String mealsSold) {
        this.mealsSold = mealsSold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumOfFollowers(String numOfFollowers) {
        this.numOfFollowers = numOfFollowers;
    }

    public void setPendingOrders(Integer pendingOrders) {
        this.pendingOrders = pendingOrders;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sets the field behind isPkJoinRequestEnabled(); this setter name drops the "is" prefix.
     */
    public void setPkJoinRequestEnabled(boolean pkJoinRequestEnabled) {
        isPkJoinRequestEnabled = pkJoinRequestEnabled;
    }

    public void setPrivateKitchenId(String privateKitchenId) {
        this.privateKitchenId = privateKitchenId;
    }

    public void setPrivateKitchenSecurityLevel(String privateKitchenSecurityLevel) {
        this.privateKitchenSecurityLevel = privateKitchenSecurityLevel;
    }

    public void setPrivateKitchenUserStatus(String privateKitchenUserStatus) {
        this.privateKitchenUserStatus = privateKitchenUserStatus;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setQuestLevel(String questLevel) {
        this.questLevel = questLevel;
    }

    public void setSignatureDish(List<Dish> signatureDish) {
        this.signatureDish = signatureDish;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so inserting, dropping or reordering one write without
        // the matching read in the Parcel constructor makes every later read take the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.emailId);
        dest.writeString(this.phone);
        dest.writeString(this.basicInfo);
        dest.writeString(this.profile);
        dest.writeString(this.cover);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.following);
        dest.writeString(this.numOfFollowers);
        // writeValue stores a type tag before the number, which lets a null pendingOrders survive;
        // writeInt would throw on null through unboxing.
        dest.writeValue(this.pendingOrders);
        // writeTypedList writes the size and then each element through its own writeToParcel; a
        // null list is written as size -1.
        dest.writeTypedList(this.gallery);
        dest.writeTypedList(this.hubs);
        // The nested object's class name is written with it so readParcelable can find its
        // CREATOR; a null value is written as a null marker.
        dest.writeParcelable(this.activeDishes, flags);
        dest.writeString(this.mealsSold);
        dest.writeString(this.bookmarksCount);
        dest.writeString(this.block);
        dest.writeString(this.hubName);
        // Written as a plain int because the primitive field can never be null.
        dest.writeInt(this.hasPrivateKitchen);
        dest.writeString(this.privateKitchenUserStatus);
        dest.writeString(this.privateKitchenId);
        dest.writeString(this.privateKitchenSecurityLevel);
        dest.writeTypedList(this.cuisines);
        dest.writeTypedList(this.signatureDish);
        dest.writeString(this.isRequestEnabled);
        dest.writeString(this.questLevel);
        dest.writeTypedList(this.badgeData);
        // true is stored as byte 1 and false as byte 0, read back by the last line of the Parcel
        // constructor.
        dest.writeByte(this.isPkJoinRequestEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Gson uses this no-argument constructor, so the field initializers above, such as the empty
     * lists, run before the JSON values are applied.
     */
    public UserProfileData() {
    }

    /**
     * Must read in exactly writeToParcel's order; for example, pendingOrders is the twelfth item
     * in both, and reading it before numOfFollowers would hand a string slot to readValue.
     */
    public UserProfileData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.emailId = in.readString();
        this.phone = in.readString();
        this.basicInfo = in.readString();
        this.profile = in.readString();
        this.cover = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.following = in.readString();
        this.numOfFollowers = in.readString();
        // readValue needs a class loader to resolve the stored tag; the cast holds because only an
        // Integer or null was written at this position.
        this.pendingOrders = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null when the writer recorded a null list, and otherwise a
        // new ArrayList built with each element type's CREATOR.
        this.gallery = in.createTypedArrayList(ImageData.CREATOR);
        this.hubs = in.createTypedArrayList(Hub.CREATOR);
        this.activeDishes = in.readParcelable(ActiveDishes.class.getClassLoader());
        this.mealsSold = in.readString();
        this.bookmarksCount = in.readString();
        this.block = in.readString();
        this.hubName = in.readString();
        this.hasPrivateKitchen = in.readInt();
        this.privateKitchenUserStatus = in.readString();
        this.privateKitchenId = in.readString();
        this.privateKitchenSecurityLevel = in.readString();
        this.cuisines = in.createTypedArrayList(CuisineData.CREATOR);
        this.signatureDish = in.createTypedArrayList(Dish.CREATOR);
        this.isRequestEnabled = in.readString();
        this.questLevel = in.readString();
        this.badgeData = in.createTypedArrayList(UserProfileBadgeData.CREATOR);
        // Any non-zero byte counts as true, matching the 1 or 0 written.
        this.isPkJoinRequestEnabled = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, including
     * when it is nested inside UserProfileResponse.
     */
    public static final Creator<UserProfileData> CREATOR = new Creator<UserProfileData>() {
        @Override
        public UserProfileData createFromParcel(Parcel source) {
            return new UserProfileData(source);
        }

        @Override
        public UserProfileData[] newArray(int size) {
            // Returns an array of the requested size with all slots null, for Parcel methods that
            // read arrays of this type.
            return new UserProfileData[size];
        }
    };
}

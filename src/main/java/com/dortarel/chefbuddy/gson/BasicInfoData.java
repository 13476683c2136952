/*
 * Carries profile, hub, pricing, filter and feature-flag values that Gson reads from a JSON reply,
 * and lets the whole object move between Android components as a Parcelable. Gson fills fields by
 * their @SerializedName keys through the no-argument constructor, so the initialised list fields
 * start empty and stay empty when their key is absent. writeToParcel and the Parcel constructor
 * work as a pair: they must write and read the same fields in the same order with matching
 * methods, because a Parcel is a flat stream with no field names. Most accessors pass values
 * through unchanged, but a few convert an int flag to Boolean or unbox Integer wrappers to int.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.AndroidVersionCheck;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryCharge;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.dortarel.chefbuddy.retrofit.pojo.UnreadNotificationsCount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoData implements Parcelable {

    /**
     * Not written to the Parcel, so an instance rebuilt through CREATOR has this null even when
     * the original held a value.
     */
    @SerializedName("android")
    @Expose
    private AndroidVersionCheck androidVersionCheck;
    /**
     * Public and int, so a missing key leaves 0. The getter below reports true only for exactly 1.
     */
    @SerializedName("first_time_buddy")
    @Expose
    public int first_time_buddy;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    /**
     * The JSON key first_time_user lands in firstTimeFoody. Like androidVersionCheck,
     * writeToParcel skips it, so it is null after a Parcel round trip.
     */
    @SerializedName("first_time_user")
    @Expose
    private String firstTimeFoody;
    @SerializedName("id_proof")
    @Expose
    private String idProof;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("profile_thumb")
    @Expose
    private String profileThumb;
    @SerializedName("address_proof")
    @Expose
    private String addressProof;
    @SerializedName("locality_id")
    @Expose
    private String locality_id;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("buddy_verification_status")
    @Expose
    private String buddy_verification_status;
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("weekly_slots_time_diff")
    @Expose
    private String weeklyDiffTime;
    /**
     * Parcelled with writeList rather than as a typed list. Each element is written with
     * writeValue and read back with ApartmentListData's class loader.
     */
    @SerializedName("hubs")
    @Expose
    private List<ApartmentListData> hubs = new ArrayList<>();
    @SerializedName("private_kitchen_id")
    @Expose
    private String privateKitchenId;
    @SerializedName("primary_hub_id")
    @Expose
    private String primaryHubId;
    @SerializedName("primary_hub_name")
    @Expose
    private String primaryHubName;
    @SerializedName("primary_hub_locality")
    @Expose
    private String primaryHubLocality;
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;
    /**
     * These four pricing values are primitives. A missing JSON key leaves 0, and a Parcel round
     * trip never produces null for them.
     */
    @SerializedName("delivery_charge")
    @Expose
    private int deliveryCharge;
    @SerializedName("base_price")
    @Expose
    private int basePrice;
    @SerializedName("service_charge_divider")
    @Expose
    private int serviceChargeDivider;
    @SerializedName("min_service_charge")
    @Expose
    private int minServiceCharge;
    /**
     * The address, time-slot and dish-type lists are written with writeTypedList and rebuilt with
     * createTypedArrayList through each element type's CREATOR, so those element types must be
     * Parcelable.
     */
    @SerializedName("addresses")
    @Expose
    private List<Address> addresses = new ArrayList<>();
    @SerializedName("filter_time_slots")
    @Expose
    private List<FilterTimeSlot> timeSlots = new ArrayList<>();
    @SerializedName("dish_categories")
    @Expose
    private List<FilterDishType> dishTypes = new ArrayList<>();
    /**
     * Unlike the other lists, this one has no initialiser, so it stays null when the key is
     * absent. writeTypedList and createTypedArrayList carry that null through the Parcel.
     */
    @SerializedName("delivery_charges_list")
    @Expose
    private List<DeliveryCharge> deliveryChargesList;

    public int getServiceChargeDivider() {
        return serviceChargeDivider;
    }

    public void setServiceChargeDivider(int serviceChargeDivider) {
        this.serviceChargeDivider = serviceChargeDivider;
    }

    public List<DeliveryCharge> getDeliveryChargesList() {
        return deliveryChargesList;
    }

    public void setDeliveryChargesList(List<DeliveryCharge> deliveryChargesList) {
        this.deliveryChargesList = deliveryChargesList;
    }

    /**
     * These three values are Integer wrappers, so a missing JSON key leaves them null. They are
     * parcelled with writeValue and readValue, which keep a null intact.
     */
    @SerializedName("remaining_spins")
    @Expose
    private Integer remainingSpins;

    @SerializedName("is_ipl_enabled")
    @Expose
    private Integer isIplEnabled;
    @SerializedName("is_donation_enabled")
    @Expose
    private Integer isDonationEnabled;
    /**
     * Written with writeParcelable, which records the concrete class, and read back with
     * readParcelable using that class's loader. A null passes through.
     */
    @SerializedName("unread_notifications_count")
    @Expose
    private UnreadNotificationsCount unreadNotificationsCount;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getLocality_id() {
        return locality_id;
    }

    public void setLocality_id(String locality_id) {
        this.locality_id = locality_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public UnreadNotificationsCount getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    public void setUnreadNotificationsCount(UnreadNotificationsCount unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrivateKitchenId() {
        return privateKitchenId;
    }

    public void setPrivateKitchenId(String privateKitchenId) {
        this.privateKitchenId = privateKitchenId;
    }

    public String getPrimaryHubId() {
        return primaryHubId;
    }

    public void setPrimaryHubId(String primaryHubId) {
        this.primaryHubId = primaryHubId;
    }

    public String getPrimaryHubName() {
        return primaryHubName;
    }

    public void setPrimaryHubName(String primaryHubName) {
        this.primaryHubName = primaryHubName;
    }

    public String getPrimaryHubLocality() {
        return primaryHubLocality;
    }

    public void setPrimaryHubLocality(String primaryHubLocality) {
        this.primaryHubLocality = primaryHubLocality;
    }

    /**
     * Converts the int flag to a Boolean: 1 gives true, while 0, 2 or -1 all give false.
     */
    public Boolean getFirst_time_buddy() {
        return first_time_buddy == 1;
    }

    public void setFirst_time_buddy(int first_time_buddy) {
        this.first_time_buddy = first_time_buddy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getFirstTimeFoody() {
        return firstTimeFoody;
    }

    public void setFirstTimeFoody(String firstTimeFoody) {
        this.firstTimeFoody = firstTimeFoody;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfileThumb() {
        return profileThumb;
    }

    public void setProfileThumb(String profileThumb) {
        this.profileThumb = profileThumb;
    }

    public String getAddressProof() {
        return addressProof;
    }

    public void setAddressProof(String addressProof) {
        this.addressProof = addressProof;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getBuddy_verification_status() {
        return buddy_verification_status;
    }

    public void setBuddy_verification_status(String buddy_verification_status) {
        this.buddy_verification_status = buddy_verification_status;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public List<ApartmentListData> getHubs() {
        return hubs;
    }

    public void setHubs(List<ApartmentListData> hubs) {
        this.hubs = hubs;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException when is_ipl_enabled was absent
     * from the JSON or null in the Parcel.
     */
    public int isIplEnabled() {
        return isIplEnabled;
    }

    public void setIsIplEnabled(int isIplEnabled) {
        this.isIplEnabled = isIplEnabled;
    }

    /**
     * Unboxes the same way as isIplEnabled, so a null is_donation_enabled throws
     * NullPointerException here.
     */
    public int isDonationEnabled() {
        return isDonationEnabled;
    }

    public void setDonationEnabled(int donationEnabled) {
        isDonationEnabled = donationEnabled;
    }

    /**
     * Also unboxes, so a null remaining_spins throws NullPointerException. The int setter below
     * always stores a non-null boxed value.
     */
    public int getRemainingSpins() {
        return remainingSpins;
    }

    public void setRemainingSpins(int remainingSpins) {
        this.remainingSpins = remainingSpins;
    }

    public String getWeeklyDiffTime() {
        return weeklyDiffTime;
    }

    public void setWeeklyDiffTime(String weeklyDiffTime) {
        this.weeklyDiffTime = weeklyDiffTime;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public int getMinServiceCharge() {
        return minServiceCharge;
    }

    public void setMinServiceCharge(int minServiceCharge) {
        this.minServiceCharge = minServiceCharge;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<FilterTimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<FilterTimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public List<FilterDishType> getDishTypes() {
        return dishTypes;
    }

    public void setDishTypes(List<FilterDishType> dishTypes) {
        this.dishTypes = dishTypes;
    }

    public AndroidVersionCheck getAndroidVersionCheck() {
        return androidVersionCheck;
    }

    public void setAndroidVersionCheck(AndroidVersionCheck androidVersionCheck) {
        this.androidVersionCheck = androidVersionCheck;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one.
     * Inserting, removing or reordering a line here without the same change there shifts every
     * later read and corrupts the rebuilt object. The flags argument is passed on to
     * writeParcelable for the nested notification count.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(first_time_buddy);
        parcel.writeString(name);
        parcel.writeString(emailId);
        parcel.writeString(phone);
        parcel.writeString(hubName);
        parcel.writeString(idProof);
        parcel.writeString(profile);
        parcel.writeString(profileThumb);
        parcel.writeString(addressProof);
        parcel.writeString(locality_id);
        parcel.writeString(locality);
        parcel.writeString(city);
        parcel.writeString(buddy_verification_status);
        parcel.writeString(userStatus);
        parcel.writeString(weeklyDiffTime);
        // writeList accepts a null list, but each element must be a type that writeValue can
        // marshal; any other type makes it throw RuntimeException.
        parcel.writeList(hubs);
        parcel.writeString(privateKitchenId);
        parcel.writeString(primaryHubId);
        parcel.writeString(primaryHubName);
        parcel.writeString(primaryHubLocality);
        parcel.writeString(walletAmount);
        parcel.writeInt(deliveryCharge);
        parcel.writeInt(basePrice);
        parcel.writeInt(serviceChargeDivider);
        parcel.writeInt(minServiceCharge);
        parcel.writeTypedList(addresses);
        parcel.writeTypedList(timeSlots);
        parcel.writeTypedList(dishTypes);
        parcel.writeTypedList(deliveryChargesList);
        // writeValue tags each Integer with its type, so readValue can recover both null and
        // non-null values.
        parcel.writeValue(remainingSpins);
        parcel.writeValue(isIplEnabled);
        parcel.writeValue(isDonationEnabled);
        parcel.writeParcelable(unreadNotificationsCount, i);
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays.
     * It delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<BasicInfoData> CREATOR = new Parcelable.Creator<BasicInfoData>() {
        @Override
        public BasicInfoData createFromParcel(Parcel in) {
            BasicInfoData basicInfoData = new BasicInfoData(in);
            return basicInfoData;
        }

        @Override
        public BasicInfoData[] newArray(int size) {
            return new BasicInfoData[size];
        }
    };

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. androidVersionCheck and
     * firstTimeFoody are not read and stay null, and the list fields are replaced by new lists
     * from the stream.
     */
    public BasicInfoData(Parcel in) {
        first_time_buddy = in.readInt();
        name = in.readString();
        emailId = in.readString();
        phone = in.readString();
        hubName = in.readString();
        idProof = in.readString();
        profile = in.readString();
        profileThumb = in.readString();
        addressProof = in.readString();
        locality_id = in.readString();
        locality = in.readString();
        city = in.readString();
        buddy_verification_status = in.readString();
        userStatus = in.readString();
        weeklyDiffTime = in.readString();
        // A fresh ArrayList is needed because readList appends into the list it is given, using
        // ApartmentListData's class loader for each element.
        hubs = new ArrayList<>();
        in.readList(hubs, ApartmentListData.class.getClassLoader());
        privateKitchenId = in.readString();
        primaryHubId = in.readString();
        primaryHubName = in.readString();
        primaryHubLocality = in.readString();
        walletAmount = in.readString();
        deliveryCharge = in.readInt();
        basePrice = in.readInt();
        serviceChargeDivider = in.readInt();
        minServiceCharge = in.readInt();
        addresses = in.createTypedArrayList(Address.CREATOR);
        timeSlots = in.createTypedArrayList(FilterTimeSlot.CREATOR);
        dishTypes = in.createTypedArrayList(FilterDishType.CREATOR);
        deliveryChargesList = in.createTypedArrayList(DeliveryCharge.CREATOR);
        // readValue returns the boxed value or null. The cast to Integer relies on writeToParcel
        // having written an Integer in this slot.
        remainingSpins = (Integer) in.readValue(Integer.class.getClassLoader());
        isIplEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        isDonationEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        unreadNotificationsCount = in.readParcelable(UnreadNotificationsCount.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor, so the list initialisers run before JSON values are
     * applied.
     */
    public BasicInfoData() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

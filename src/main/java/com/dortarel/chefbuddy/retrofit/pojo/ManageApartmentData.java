/*
 * Maps a JSON object with snake_case keys such as hub_id, buddy_id, address_id and delivery_charge
 * onto fields through Gson, and lets the record travel between Android components as a Parcelable.
 * Almost every server value is kept as a String, including ids and flags; isPrimaryHub is a
 * Boolean and isPrivateKitchenHub is an int. writeToParcel and the Parcel constructor must read
 * and write the fields in the same order. Three client-side selection flags live alongside the
 * server data but are never parcelled.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManageApartmentData  implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("is_request_accepted")
    @Expose
    private String isRequestAccepted;
    @SerializedName("delivery_type")
    @Expose
    private String deliveryType;
    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("delivery_charge")
    @Expose
    private String deliveryCharge;
    @SerializedName("is_deleted")
    @Expose
    private String isDeleted;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("delivery_charge_id")
    @Expose
    private String deliveryChargeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("locality")
    @Expose
    private String locality;
    /**
     * Boxed, so it is null when the JSON omits the key; a parcel round trip turns that null into
     * false.
     */
    @SerializedName("is_primary_hub")
    @Expose
    private Boolean isPrimaryHub;
    /**
     * A primitive int, so a missing key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("is_private_kitchen_hub")
    private int isPrivateKitchenHub;


    /**
     * Carries no Gson annotations and is not written to the parcel, so a copy rebuilt from a
     * Parcel always starts with it false.
     */
    private boolean isSelected;

    /**
     * Two independent flags with no code tying them together, so both can be true at once; like
     * isSelected, they are dropped by parcelling.
     */
    private boolean pickUpSelected,homeDeliverySelected;

    /**
     * Builds an empty instance; Gson can use a no-argument constructor like this one before it
     * fills the fields.
     */
    public ManageApartmentData() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: 15 strings, then a byte, then
     * an int. Any field added on one side must be added at the same position on the other, or
     * every later value shifts.
     */
    public ManageApartmentData(Parcel in) {

        id = in.readString();
        hubId = in.readString();
        buddyId = in.readString();
        isRequestAccepted = in.readString();
        deliveryType = in.readString();
        addressId = in.readString();
        deliveryCharge = in.readString();
        isDeleted = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        deliveryChargeId = in.readString();
        name = in.readString();
        address = in.readString();
        landmark = in.readString();
        locality = in.readString();
        // Any non-zero byte means true, so the 1 or 0 written for isPrimaryHub comes back as a
        // non-null Boolean.
        isPrimaryHub = in.readByte() != 0;
        isPrivateKitchenHub = in.readInt();

    }

    /**
     * Android finds this public static field by its name, CREATOR, when it rebuilds instances or
     * arrays from a Parcel.
     */
    public static final Creator<ManageApartmentData> CREATOR = new Creator<ManageApartmentData>() {
        @Override
        public ManageApartmentData createFromParcel(Parcel in) {
            return new ManageApartmentData(in);
        }

        @Override
        public ManageApartmentData[] newArray(int size) {
            return new ManageApartmentData[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getDeliveryChargeId() {
        return deliveryChargeId;
    }

    public void setDeliveryChargeId(String deliveryChargeId) {
        this.deliveryChargeId = deliveryChargeId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsPrivateKitchenHub() {
        return isPrivateKitchenHub;
    }

    public void setIsPrivateKitchenHub(int isPrivateKitchenHub) {
        this.isPrivateKitchenHub = isPrivateKitchenHub;
    }

    public String getIsRequestAccepted() {
        return isRequestAccepted;
    }

    public void setIsRequestAccepted(String isRequestAccepted) {
        this.isRequestAccepted = isRequestAccepted;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getPrimaryHub() {
        return isPrimaryHub;
    }

    public void setPrimaryHub(Boolean primaryHub) {
        isPrimaryHub = primaryHub;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
    /**
     * True only for the exact string "1". For example, null gives false, "0" gives false, and
     * "true" or " 1" also give false because equals compares the whole string.
     */
    public boolean isRequestEnabled(){
        if(isRequestAccepted!=null){
            return  isRequestAccepted.equals("1");

        }
        return false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the contract that the Parcel constructor reads back.
        parcel.writeString(id);
        parcel.writeString(hubId);
        parcel.writeString(buddyId);
        parcel.writeString(isRequestAccepted);
        parcel.writeString(deliveryType);
        parcel.writeString(addressId);
        parcel.writeString(deliveryCharge);
        parcel.writeString(isDeleted);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(deliveryChargeId);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(landmark);
        parcel.writeString(locality);
        // Writes 1 only when the value is Boolean.TRUE, so both false and null are written as 0;
        // for example, a null isPrimaryHub is read back as false.
        parcel.writeByte((byte) (Boolean.TRUE.equals(isPrimaryHub) ? 1 : 0));
        parcel.writeInt(isPrivateKitchenHub);

    }

    public boolean isHomeDeliverySelected() {
        return homeDeliverySelected;
    }

    public void setHomeDeliverySelected(boolean homeDeliverySelected) {
        this.homeDeliverySelected = homeDeliverySelected;
    }

    public boolean isPickUpSelected() {
        return pickUpSelected;
    }

    public void setPickUpSelected(boolean pickUpSelected) {
        this.pickUpSelected = pickUpSelected;
    }

}

/*
 * Describes one delivery address, filled from JSON keys, from a stored UserAddresses row, or from
 * a Parcel. writeToParcel and the Parcel constructor move the same fourteen strings in the same
 * order, and that shared order is the only thing keeping them in step. The UserAddresses
 * constructor copies only some fields and leaves the rest null. An Address built that way
 * therefore carries less data than one decoded from the server.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.db.dao.UserAddresses;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("block")
    private String block;
    @Expose
    @SerializedName("door_num")
    private String doorNum;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * The field and its accessors keep the underscore name street_name, matching its JSON key,
     * unlike the camelCase fields around it.
     */
    @Expose
    @SerializedName("street_name")
    private String street_name;
    /**
     * Three hub ids are kept side by side: user_hub_id, primary_hub_id and hub_id. Of these, only
     * hubId is filled by the UserAddresses constructor.
     */
    @Expose
    @SerializedName("user_hub_id")
    private String userHubId;
    @Expose
    @SerializedName("primary_hub_id")
    private String primaryHubId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("landmark")
    private String landmark;
    @Expose
    @SerializedName("locality")
    private String locality;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("hub_id")
    private String hubId;

    public String getAddress() {
        return address;
    }

    public String getBlock() {
        return block;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public String getHubId() {
        return hubId;
    }

    public String getId() {
        return id;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getPrimaryHubId() {
        return primaryHubId;
    }

    public String getStatus() {
        return status;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserHubId() {
        return userHubId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setPrimaryHubId(String primaryHubId) {
        this.primaryHubId = primaryHubId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserHubId(String userHubId) {
        this.userHubId = userHubId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields as strings in a fixed order; writeString accepts null, and
     * readString gives null back for those slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(block);
        dest.writeString(doorNum);
        dest.writeString(address);
        dest.writeString(street_name);
        dest.writeString(userHubId);
        dest.writeString(primaryHubId);
        dest.writeString(status);
        dest.writeString(landmark);
        dest.writeString(locality);
        dest.writeString(type);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(hubId);
    }

    /**
     * Empty constructor for building an address field by field through the setters.
     */
    public Address(){

    }

    /**
     * Copies nine fields from the stored row. street_name, userHubId, primaryHubId, createdAt and
     * updatedAt are not read and stay null, so parceling this object writes nulls in those five
     * slots.
     */
    public Address(UserAddresses userAddresses){
        id = userAddresses.getId();
        block = userAddresses.getBlock();
        doorNum = userAddresses.getDoorNum();
        address = userAddresses.getAddress();
        status = userAddresses.getStatus();
        landmark = userAddresses.getLandmark();
        locality = userAddresses.getLocality();
        type = userAddresses.getType();
        hubId = userAddresses.getHubId();
    }

    /**
     * Reads the fourteen strings in the same order writeToParcel writes them. Adding a read here
     * without the matching write, or the reverse, shifts every later value into the wrong field.
     */
    public Address(Parcel in) {
        id = in.readString();
        block = in.readString();
        doorNum = in.readString();
        address = in.readString();
        street_name = in.readString();
        userHubId = in.readString();
        primaryHubId = in.readString();
        status = in.readString();
        landmark = in.readString();
        locality = in.readString();
        type = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        hubId = in.readString();
    }

    /**
     * Static factory required by the Parcelable contract for rebuilding Address objects from a
     * Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}

/*
 * Models one hub the user can pick, filled by Gson from the server's JSON. It moves two ways: as a
 * JSON string through create and serialize, each of which builds a fresh Gson with default
 * settings, and as a Parcel through writeToParcel and the Parcel constructor, which must handle
 * the thirteen fields in the same order and with the same types. Only hubId, hubName and hubType
 * can change after the object is built.
 */
package com.dortarel.chefbuddy.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hub (apartment, office or locality) the user can pick. Preferences keeps the selected one
 * as JSON through serialize and create; BasicInfoData parcels a list of them.
 */
public class ApartmentListData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * This is a primitive int, so a reply without "hub_id" leaves it 0 rather than null; it is
     * also the only field parcelled with writeInt and readInt.
     */
    @SerializedName("hub_id")
    @Expose
    private int hubId;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("hub_type")
    @Expose
    private String hubType;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The flag is kept as the text the server sends, and nothing here turns it into a boolean.
     */
    @SerializedName("is_verified")
    @Expose
    private String isVerified;

    @SerializedName("address_1")
    @Expose
    private String address1;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("city_id")
    @Expose
    private String cityId;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("pin_code")
    @Expose
    private String pinCode;

    /**
     * Gson calls this no-argument constructor and then sets the fields straight from the JSON.
     */
    public ApartmentListData() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Adding, moving or
     * retyping a field on only one side shifts every later value into the wrong field.
     */
    protected ApartmentListData(Parcel in) {
        id = in.readString();
        hubId = in.readInt();
        hubName = in.readString();
        hubType = in.readString();
        type = in.readString();
        status = in.readString();
        isVerified = in.readString();
        address1 = in.readString();
        locality = in.readString();
        city = in.readString();
        cityId = in.readString();
        state = in.readString();
        pinCode = in.readString();
    }

    public String getId() {
        return id;
    }

    public int getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getAddress1() {
        return address1;
    }

    public String getLocality() {
        return locality;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getState() {
        return state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    /**
     * Returns null for null or empty input, as Gson does.
     */
    public static ApartmentListData create(String json) {
        // A JsonSyntaxException from malformed JSON is not caught here and is thrown to the
        // caller.
        return new Gson().fromJson(json, ApartmentListData.class);
    }

    /**
     * Default Gson writes each field under its SerializedName and leaves out null ones, so create
     * can read the string back with the same field values.
     */
    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and an int and no file descriptors, so there are no
        // special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeInt(hubId);
        dest.writeString(hubName);
        dest.writeString(hubType);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(isVerified);
        dest.writeString(address1);
        dest.writeString(locality);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(state);
        dest.writeString(pinCode);
    }

    /**
     * Lets Android rebuild one object, or an empty array of a given size, from parcelled data.
     */
    public static final Creator<ApartmentListData> CREATOR = new Creator<ApartmentListData>() {
        @Override
        public ApartmentListData createFromParcel(Parcel in) {
            return new ApartmentListData(in);
        }

        @Override
        public ApartmentListData[] newArray(int size) {
            return new ApartmentListData[size];
        }
    };
}

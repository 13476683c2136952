/*
 * Carries the hub/add fields as a body that cannot be changed once built: the constructor fills
 * all twelve fields, and with no getters or setters Gson reading the fields is the only way the
 * values leave the object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST hub/add: the new hub's place details and the hub type. The caller sends the last
 * two fields empty.
 */
public class AddNewHubRequestObject {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("pin_code")
    @Expose
    private String pinCode;

    @SerializedName("hub_type")
    @Expose
    private String hubType;

    /**
     * Primitive doubles, so the coordinates are always written out, as 0.0 when the caller passes
     * zero; under a default Gson the String fields are left out of the JSON when null.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("location_id")
    @Expose
    private String locationId;

    @SerializedName("country")
    @Expose
    private String country;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them, say pinCode and
     * hubType, still compiles; keep call sites in this exact order.
     */
    public AddNewHubRequestObject(String token, String state, String city, String locality, String pinCode, String hubType, double latitude, double longitude, String hubName, String address, String locationId, String country) {
        this.token = token;
        this.state = state;
        this.city = city;
        this.locality = locality;
        this.pinCode = pinCode;
        this.hubType = hubType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.hubName = hubName;
        this.address = address;
        this.locationId = locationId;
        this.country = country;
    }
}

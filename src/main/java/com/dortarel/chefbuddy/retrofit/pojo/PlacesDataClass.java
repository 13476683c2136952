/*
 * Carries one place with a name, coordinates and address parts. It moves between Android
 * components as a Parcelable and to or from JSON through Gson. The fields are public and also have
 * getters and setters, so both styles reach the same state. toString uses Gson's default
 * field-name mapping, so its JSON can be read back by create.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class PlacesDataClass implements Parcelable {

    public String placeName;
    public String attributesName;
    public double latitude;
    public double longitude;
    public String pincode;
    public String locationId;
    public String locality;
    public String city;
    public String state;
    public String address;
    public String country;


    /**
     * Reads in exactly the order writeToParcel writes: two strings, two doubles, then seven
     * strings. Adding or moving a field in only one of the two methods shifts every later value.
     */
    public PlacesDataClass(Parcel in) {
        placeName = in.readString();
        attributesName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        pincode = in.readString();
        locationId = in.readString();
        locality = in.readString();
        city = in.readString();
        state = in.readString();
        address = in.readString();
        country = in.readString();
    }



    /**
     * Used to build an instance field by field, and Gson calls it too, so fields start null and
     * the coordinates start at 0.0.
     */
    public PlacesDataClass() {
    }

    public String getAddress() {
        return address;
    }

    public String getAttributesName() {
        return attributesName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttributesName(String attributesName) {
        this.attributesName = attributesName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setState(String state) {
        this.state = state;
    }


    public static final Creator<PlacesDataClass> CREATOR = new Creator<PlacesDataClass>() {
        @Override
        public PlacesDataClass createFromParcel(Parcel in) {
            return new PlacesDataClass(in);
        }

        @Override
        public PlacesDataClass[] newArray(int size) {
            return new PlacesDataClass[size];
        }
    };

    /**
     * Builds a new Gson on each call; Gson returns null for a null or empty string and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static PlacesDataClass create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PlacesDataClass.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(placeName);
        parcel.writeString(attributesName);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(pincode);
        parcel.writeString(locationId);
        parcel.writeString(locality);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(address);
        parcel.writeString(country);
    }

    /**
     * Default Gson leaves out null fields. A place with only latitude 12.5 set gives
     * {"latitude":12.5,"longitude":0.0}, because primitive doubles are always written.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

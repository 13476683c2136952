/*
 * Describes a frequent foodie with a hub, user id, name, profile images, order total and a notify
 * flag. Gson fills the annotated fields from snake_case keys. The eight-argument constructor
 * builds an entry directly in code. For Parcel transport, writeToParcel and the Parcel constructor
 * share one order: hub_id, hub_name, user_id, name, user_profile, user_profile_thumb,
 * total_orders, is_notified. There is no no-argument constructor.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFrequestFoodiesData implements Parcelable {


    /**
     * Sets all eight fields at once; the argument order matches the parcel order, with the notify
     * flag last.
     */
    public GetFrequestFoodiesData(String hub_id, String hub_name, String user_id, String name, String user_profile, String user_profile_thumb, int total_orders, Boolean is_notified) {
        this.hub_id = hub_id;
        this.hub_name = hub_name;
        this.user_id = user_id;
        this.name = name;
        this.user_profile = user_profile;
        this.user_profile_thumb = user_profile_thumb;
        this.total_orders = total_orders;
        this.is_notified = is_notified;
    }

    @SerializedName("hub_id")
    @Expose
    private String hub_id;

    @SerializedName("hub_name")
    @Expose
    private String hub_name;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("user_profile")
    @Expose
    private String user_profile;

    @SerializedName("user_profile_thumb")
    @Expose
    private String user_profile_thumb;

    /**
     * A primitive int, so a missing "total_orders" key leaves 0.
     */
    @SerializedName("total_orders")
    @Expose
    private int total_orders;

    /**
     * Has no JSON annotation, unlike the other fields. It is set through the constructor or
     * setIs_notified and is carried through the parcel.
     */
    private Boolean is_notified;

    public String getHub_id() {
        return hub_id;
    }

    public String getHub_name() {
        return hub_name;
    }

    /**
     * Maps a null flag to false. For example, an entry built with is_notified null reports false
     * here, so callers never get null even though the return type is Boolean.
     */
    public Boolean getIs_notified() {
        return is_notified != null ? is_notified : false;
    }

    public String getName() {
        return name;
    }

    public int getTotal_orders() {
        return total_orders;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public String getUser_profile_thumb() {
        return user_profile_thumb;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setIs_notified(Boolean is_notified) {
        this.is_notified = is_notified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_orders(int total_orders) {
        this.total_orders = total_orders;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }

    public void setUser_profile_thumb(String user_profile_thumb) {
        this.user_profile_thumb = user_profile_thumb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hub_id);
        dest.writeString(this.hub_name);
        dest.writeString(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.user_profile);
        dest.writeString(this.user_profile_thumb);
        dest.writeInt(this.total_orders);
        // Writes the raw field, not the getter's value, so a null flag is written as a null marker
        // and is still null after the round trip.
        dest.writeValue(this.is_notified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the eight values in the order writeToParcel wrote them; moving any line here or there
     * shifts every later value.
     */
    public GetFrequestFoodiesData(Parcel in) {
        this.hub_id = in.readString();
        this.hub_name = in.readString();
        this.user_id = in.readString();
        this.name = in.readString();
        this.user_profile = in.readString();
        this.user_profile_thumb = in.readString();
        this.total_orders = in.readInt();
        this.is_notified = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetFrequestFoodiesData> CREATOR = new Parcelable.Creator<GetFrequestFoodiesData>() {
        @Override
        public GetFrequestFoodiesData createFromParcel(Parcel source) {
            return new GetFrequestFoodiesData(source);
        }

        @Override
        public GetFrequestFoodiesData[] newArray(int size) {
            return new GetFrequestFoodiesData[size];
        }
    };
}

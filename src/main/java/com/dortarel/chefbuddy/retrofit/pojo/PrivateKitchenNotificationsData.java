/*
 * Holds one private-kitchen notification that Gson fills from JSON and that can be passed between
 * Android components as a Parcelable. Gson maps each JSON key to a field through its
 * @SerializedName annotation. writeToParcel and the Parcel constructor copy the same six fields in
 * the same order, and CREATOR uses that constructor to rebuild instances on the receiving side.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data Model for Private Kitchen Notification.
 */
public class PrivateKitchenNotificationsData implements Parcelable {

    /**
     * Boxed Integer, so a missing or null "pk_id" stays null instead of becoming 0; the same holds
     * for pkSellerId.
     */
    @SerializedName("pk_id")
    @Expose
    private Integer pkId;

    @SerializedName("dish_id")
    @Expose
    private String dish_id;

    @SerializedName("hub_id")
    @Expose
    private String hub_id;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("buddy_id")
    @Expose
    private String buddy_id;

    @SerializedName("pk_seller_id")
    @Expose
    private Integer pkSellerId;


    public String getBuddy_id() {
        return buddy_id;
    }

    public String getDate() {
        return date;
    }

    public String getDish_id() {
        return dish_id;
    }

    public String getHub_id() {
        return hub_id;
    }

    public Integer getPkId() {
        return pkId;
    }

    public Integer getPkSellerId() {
        return pkSellerId;
    }

    public void setBuddy_id(String buddy_id) {
        this.buddy_id = buddy_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDish_id(String dish_id) {
        this.dish_id = dish_id;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setPkId(Integer pkId) {
        this.pkId = pkId;
    }

    public void setPkSellerId(Integer pkSellerId) {
        this.pkSellerId = pkSellerId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the two Integer fields because it records a type tag, which lets
        // a null value survive the round trip where writeInt would not. The write order here must
        // match the read order in the Parcel constructor exactly, or values land in the wrong
        // fields.
        dest.writeValue(this.pkId);
        dest.writeString(this.dish_id);
        dest.writeString(this.hub_id);
        dest.writeString(this.date);
        dest.writeString(this.buddy_id);
        dest.writeValue(this.pkSellerId);
    }

    /**
     * No-argument constructor for Gson and for code that builds the object with setters.
     */
    public PrivateKitchenNotificationsData() {
    }

    public PrivateKitchenNotificationsData(Parcel in) {
        // readValue returns Object, so the result is cast back to Integer; a written null comes
        // back as null.
        this.pkId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dish_id = in.readString();
        this.hub_id = in.readString();
        this.date = in.readString();
        this.buddy_id = in.readString();
        this.pkSellerId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel, for
     * example from an Intent extra.
     */
    public static final Parcelable.Creator<PrivateKitchenNotificationsData> CREATOR = new Parcelable.Creator<PrivateKitchenNotificationsData>() {
        @Override
        public PrivateKitchenNotificationsData createFromParcel(Parcel source) {
            return new PrivateKitchenNotificationsData(source);
        }

        @Override
        public PrivateKitchenNotificationsData[] newArray(int size) {
            return new PrivateKitchenNotificationsData[size];
        }
    };
}

/*
 * Feedback option that Gson fills from JSON and that can travel between Android components as a
 * Parcelable. The id and description come from the server, while the selection state is kept only
 * on the client.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAppFeedbackItem implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("description")
    private String description;

    private Boolean isSelected = false;
    public UserAppFeedbackItem() {
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Boolean isSelected(){
        return isSelected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the order id, description, isSelected, and the Parcel constructor
        // must read them back in the same order or the values shift.
        parcel.writeString(id);
        parcel.writeString(description);
        // writeValue, rather than a primitive write, keeps a null Boolean as null through the
        // parcel.
        parcel.writeValue(isSelected);
    }
    /**
     * Rebuilds an item from a parcel written by writeToParcel, reading values in the same
     * sequence.
     */
    public UserAppFeedbackItem(Parcel parcel){
        this.id = parcel.readString();
        this.description = parcel.readString();
        this.isSelected = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The Android framework uses this to recreate items and arrays of items from a parcel.
     */
    public static final Parcelable.Creator<UserAppFeedbackItem> CREATOR = new Creator<UserAppFeedbackItem>() {

        @Override
        public UserAppFeedbackItem createFromParcel(Parcel parcel) {
            return new UserAppFeedbackItem(parcel);
        }


        @Override
        public UserAppFeedbackItem[] newArray(int size) {
            return new UserAppFeedbackItem[size];
        }
    };
}

/*
 * Carries one record of notes linked to three string ids. Gson fills it from JSON, and it moves
 * between Android components as a Parcelable. All five fields are strings. The parcel write and
 * the Parcel constructor move them in one fixed order, so the two must always change together.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyNotesOnBuyer implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("buddy_id")
    @Expose
    private String buddy_id;
    @SerializedName("foody_id")
    @Expose
    private String foody_id;
    @SerializedName("address_notes")
    @Expose
    private String address_notes;
    @SerializedName("preference_notes")
    @Expose
    private String preference_notes;

    public String getAddress_notes() {
        return address_notes;
    }

    public String getBuddy_id() {
        return buddy_id;
    }

    public String getFoody_id() {
        return foody_id;
    }

    public String getId() {
        return id;
    }

    public String getPreference_notes() {
        return preference_notes;
    }

    public void setAddress_notes(String address_notes) {
        this.address_notes = address_notes;
    }

    public void setBuddy_id(String buddy_id) {
        this.buddy_id = buddy_id;
    }

    public void setFoody_id(String foody_id) {
        this.foody_id = foody_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreference_notes(String preference_notes) {
        this.preference_notes = preference_notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is id, buddy_id, foody_id, address_notes, preference_notes. The Parcel
        // constructor reads back in exactly this sequence. A field inserted here without the
        // matching read there would shift every later value into the wrong field.
        parcel.writeString(this.id);
        parcel.writeString(this.buddy_id);
        parcel.writeString(this.foody_id);
        parcel.writeString(this.address_notes);
        parcel.writeString(this.preference_notes);
    }

    /**
     * The Parcelable contract requires this exact name, because the platform looks it up to
     * rebuild single instances and arrays from a parcel.
     */
    public static final Creator<BuddyNotesOnBuyer> CREATOR = new Creator<BuddyNotesOnBuyer>() {

        @Override
        public BuddyNotesOnBuyer createFromParcel(Parcel source) {
            return new BuddyNotesOnBuyer(source);
        }

        @Override
        public BuddyNotesOnBuyer[] newArray(int size) {
            return new BuddyNotesOnBuyer[size];
        }
    };


    public BuddyNotesOnBuyer(Parcel parcel) {
        this.id = parcel.readString();
        this.buddy_id = parcel.readString();
        this.foody_id = parcel.readString();
        this.address_notes = parcel.readString();
        this.preference_notes = parcel.readString();

    }

    /**
     * Used when building an instance by hand or by Gson. Every field stays null until a setter or
     * the JSON fills it.
     */
    public BuddyNotesOnBuyer() {
    }
}

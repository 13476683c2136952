/*
 * Holds several saved preference lists, two free-text extras, a tag name and description, two
 * flags and a notes object, all read from JSON and passed between Android components as a
 * Parcelable. Gson fills the annotated fields from the matching JSON keys, and the getters and
 * setters map one to one onto those fields. A Parcel is a flat stream with no field names, so
 * writeToParcel and the Parcel constructor must handle the ten fields in exactly the same order
 * with paired calls. CREATOR sends all unparcelling through that constructor.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyNotesOnBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FoodySavedPreferencesData implements Parcelable {
    @SerializedName("regular_look_outs")
    @Expose
    private ArrayList<RegularLookouts> regularLookoutsArrayList;

    public ArrayList<RegularLookouts> getRegularLookoutsArrayList() {
        return regularLookoutsArrayList;
    }

    public void setRegularLookoutsArrayList(ArrayList<RegularLookouts> regularLookoutsArrayList) {
        this.regularLookoutsArrayList = regularLookoutsArrayList;
    }

    @SerializedName("additional_preferences")
    @Expose
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList;

    public ArrayList<AdditionalPreferences> getAdditionalPreferencesArrayList() {
        return additionalPreferencesArrayList;
    }

    public void setAdditionalPreferencesArrayList(ArrayList<AdditionalPreferences> additionalPreferencesArrayList) {
        this.additionalPreferencesArrayList = additionalPreferencesArrayList;
    }

    public ArrayList<CuisineData> getCuisineDataArrayList() {
        return cuisineDataArrayList;
    }

    public void setCuisineDataArrayList(ArrayList<CuisineData> cuisineDataArrayList) {
        this.cuisineDataArrayList = cuisineDataArrayList;
    }

    public String getRegular_look_out_others_text() {
        return regular_look_out_others_text;
    }

    public void setRegular_look_out_others_text(String regular_look_out_others_text) {
        this.regular_look_out_others_text = regular_look_out_others_text;
    }

    public String getAdditional_preferences_others_text() {
        return additional_preferences_others_text;
    }

    public void setAdditional_preferences_others_text(String additional_preferences_others_text) {
        this.additional_preferences_others_text = additional_preferences_others_text;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_description() {
        return tag_description;
    }

    public void setTag_description(String tag_description) {
        this.tag_description = tag_description;
    }

    public Boolean getIs_private_kitchen_member() {
        return is_private_kitchen_member;
    }

    public void setIs_private_kitchen_member(Boolean is_private_kitchen_member) {
        this.is_private_kitchen_member = is_private_kitchen_member;
    }

    public Boolean getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(Boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public BuddyNotesOnBuyer getBuddy_notes() {
        return buddy_notes;
    }

    public void setBuddy_notes(BuddyNotesOnBuyer buddy_notes) {
        this.buddy_notes = buddy_notes;
    }

    /**
     * Declared after the accessors that use it, but field position affects neither Gson nor the
     * parcel layout, which writeToParcel alone fixes.
     */
    @SerializedName("cuisines")
    @Expose
    private ArrayList<CuisineData> cuisineDataArrayList;

    @SerializedName("regular_look_out_others_text")
    @Expose
    private String regular_look_out_others_text;

    @SerializedName("additional_preferences_others_text")
    @Expose
    private String additional_preferences_others_text;

    @SerializedName("tag_name")
    @Expose
    private  String tag_name;

    @SerializedName("tag_description")
    @Expose
    private String tag_description;

    /**
     * Boxed rather than primitive, so a missing or null JSON value stays null instead of becoming
     * false, and the parcel code keeps that null.
     */
    @SerializedName("is_private_kitchen_member")
    @Expose
    private Boolean is_private_kitchen_member;

    @SerializedName("is_blocked")
    @Expose
    private Boolean is_blocked;

    @SerializedName("buddy_notes")
    @Expose
    private BuddyNotesOnBuyer buddy_notes;


    @Override
    public int describeContents() {
        // Zero means none of the written values carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList records the element count and then each element as a tagged value, and the
        // constructor reads it back with readList into a new list.
        parcel.writeList(regularLookoutsArrayList);
        parcel.writeList(additionalPreferencesArrayList);
        // Typed list writing needs CuisineData to be Parcelable and must be paired on the read
        // side with createTypedArrayList and CuisineData.CREATOR.
        parcel.writeTypedList(cuisineDataArrayList);
        parcel.writeString(regular_look_out_others_text);
        parcel.writeString(additional_preferences_others_text);
        parcel.writeString(tag_name);
        parcel.writeString(tag_description);
        // writeValue is used for the Boolean fields because it can record null, while a primitive
        // write would throw when unboxing a null flag.
        parcel.writeValue(is_private_kitchen_member);
        parcel.writeValue(is_blocked);
        // writeParcelable also records the class name, so readParcelable can rebuild the object,
        // or null if none was written.
        parcel.writeParcelable(buddy_notes, i);
    }

    /**
     * Needed by the Parcelable contract, and newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<FoodySavedPreferencesData> CREATOR = new Parcelable.Creator<FoodySavedPreferencesData>() {
        public FoodySavedPreferencesData createFromParcel(Parcel in) {
            return new FoodySavedPreferencesData(in);
        }

        public FoodySavedPreferencesData[] newArray(int size) {
            return new FoodySavedPreferencesData[size];
        }

    };

    /**
     * Lets an instance be built without a Parcel, for example before it is filled through the
     * setters.
     */
    public FoodySavedPreferencesData() {
    }

    public FoodySavedPreferencesData(Parcel in) {
        // The list is created first because readList appends into an existing list, so a list
        // written as null comes back as an empty list rather than null.
        regularLookoutsArrayList = new ArrayList<>();
        in.readList(regularLookoutsArrayList, RegularLookouts.class.getClassLoader());
        additionalPreferencesArrayList = new ArrayList<>();
        in.readList(additionalPreferencesArrayList, AdditionalPreferences.class.getClassLoader());
        // Unlike the two lists above, a cuisines list written as null comes back as null here.
        cuisineDataArrayList = in.createTypedArrayList(CuisineData.CREATOR);
        regular_look_out_others_text = in.readString();
        additional_preferences_others_text = in.readString();
        tag_name = in.readString();
        tag_description = in.readString();
        // These reads must follow writeToParcel step for step, because swapping these two lines
        // would silently exchange the private-member and blocked flags.
        is_private_kitchen_member = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_blocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        buddy_notes = in.readParcelable(BuddyNotesOnBuyer.class.getClassLoader());
    }
}

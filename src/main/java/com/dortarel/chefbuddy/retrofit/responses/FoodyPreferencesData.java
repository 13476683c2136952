/*
 * Holds lists of RegularLookouts, AdditionalPreferences and CuisineData plus two free-text
 * "others" strings, read from JSON and passed through an Android Parcel. The first two lists use
 * the generic writeList and readList, which write each element together with its class. The
 * cuisine list uses the typed form with CuisineData.CREATOR. The Parcel constructor must read the
 * five values in the order writeToParcel writes them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FoodyPreferencesData implements Parcelable {

    @SerializedName("regular_lookouts")
    @Expose
    private ArrayList<RegularLookouts> regularLookoutsArrayList;
    @SerializedName("additional_preferences")
    @Expose
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList;
    @SerializedName("cuisines")
    @Expose
    private ArrayList<CuisineData> cuisineDataArrayList;
    @SerializedName("regular_look_out_others_text")
    @Expose
    private String regular_look_out_others_text;
    @SerializedName("additional_preferences_others_text")
    @Expose
    private String additional_preferences_others_text;

    /**
     * Leaves every field null, so the setters or Gson must fill it.
     */
    public FoodyPreferencesData() {
    }

    public FoodyPreferencesData(Parcel in) {
        // Each list is created and assigned inside the readList call, which then fills it. The
        // class loader lets the Parcel find the element classes. A null list written by writeList
        // comes back here as an empty list, not null.
        in.readList(regularLookoutsArrayList = new ArrayList<>(), RegularLookouts.class.getClassLoader());
        in.readList(additionalPreferencesArrayList = new ArrayList<>(), AdditionalPreferences.class.getClassLoader());
        // The typed read returns null when null was written, so unlike the two lists above, this
        // list can come back null.
        cuisineDataArrayList = in.createTypedArrayList(CuisineData.CREATOR);
        regular_look_out_others_text = in.readString();
        additional_preferences_others_text = in.readString();
    }

    public static final Creator<FoodyPreferencesData> CREATOR = new Creator<FoodyPreferencesData>() {
        @Override
        public FoodyPreferencesData createFromParcel(Parcel in) {
            return new FoodyPreferencesData(in);
        }

        @Override
        public FoodyPreferencesData[] newArray(int size) {
            return new FoodyPreferencesData[size];
        }
    };

    public ArrayList<AdditionalPreferences> getAdditionalPreferencesArrayList() {
        return additionalPreferencesArrayList;
    }

    public String getAdditional_preferences_others_text() {
        return additional_preferences_others_text;
    }

    public ArrayList<CuisineData> getCuisineDataArrayList() {
        return cuisineDataArrayList;
    }

    public ArrayList<RegularLookouts> getRegularLookoutsArrayList() {
        return regularLookoutsArrayList;
    }

    public String getRegular_look_out_others_text() {
        return regular_look_out_others_text;
    }

    public void setAdditionalPreferencesArrayList(ArrayList<AdditionalPreferences> additionalPreferencesArrayList) {
        this.additionalPreferencesArrayList = additionalPreferencesArrayList;
    }

    public void setAdditional_preferences_others_text(String additional_preferences_others_text) {
        this.additional_preferences_others_text = additional_preferences_others_text;
    }

    public void setCuisineDataArrayList(ArrayList<CuisineData> cuisineDataArrayList) {
        this.cuisineDataArrayList = cuisineDataArrayList;
    }

    public void setRegularLookoutsArrayList(ArrayList<RegularLookouts> regularLookoutsArrayList) {
        this.regularLookoutsArrayList = regularLookoutsArrayList;
    }

    public void setRegular_look_out_others_text(String regular_look_out_others_text) {
        this.regular_look_out_others_text = regular_look_out_others_text;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the constructor: the two generic lists, then the typed cuisine list, then
        // the two texts.
        parcel.writeList(regularLookoutsArrayList);
        parcel.writeList(additionalPreferencesArrayList);
        parcel.writeTypedList(cuisineDataArrayList);
        parcel.writeString(regular_look_out_others_text);
        parcel.writeString(additional_preferences_others_text);
    }
}

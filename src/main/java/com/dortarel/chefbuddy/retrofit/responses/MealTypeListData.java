/*
 * Wraps the meal_list JSON array of GetFoodiesByPrefsData items so that Gson can fill it and
 * Android can parcel it. writeToParcel writes the list as a typed list, and the Parcel constructor
 * rebuilds it with that element type's CREATOR, so both sides must use the same element type.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MealTypeListData implements Parcelable
{

    @SerializedName("meal_list")
    @Expose
    private ArrayList<GetFoodiesByPrefsData> getFoodiesByPrefsDataArrayList;
    public final static Parcelable.Creator<MealTypeListData> CREATOR = new Creator<MealTypeListData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MealTypeListData createFromParcel(Parcel in) {
            return new MealTypeListData(in);
        }

        public MealTypeListData[] newArray(int size) {
            return (new MealTypeListData[size]);
        }

    }
            ;

    public ArrayList<GetFoodiesByPrefsData> getGetFoodiesByPrefsDataArrayList() {
        return getFoodiesByPrefsDataArrayList;
    }

    public void setGetFoodiesByPrefsDataArrayList(ArrayList<GetFoodiesByPrefsData> getFoodiesByPrefsDataArrayList) {
        this.getFoodiesByPrefsDataArrayList = getFoodiesByPrefsDataArrayList;
    }

    public MealTypeListData(Parcel in) {
        // Builds a new ArrayList from the parcel, and a null list written by writeTypedList comes
        // back as null rather than empty.
        this.getFoodiesByPrefsDataArrayList = in.createTypedArrayList(GetFoodiesByPrefsData.CREATOR);
    }

    public MealTypeListData() {
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getFoodiesByPrefsDataArrayList);
    }
}

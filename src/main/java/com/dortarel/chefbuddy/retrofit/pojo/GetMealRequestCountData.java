/*
 * Maps a response that holds a meal request count and the "user_profiles" list of
 * GetAllPKFoodiesData, and makes it Parcelable. writeToParcel writes the count string first and
 * then the typed list. The Parcel constructor reads them back in that same order, so any added
 * field must go in the same position in both.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.responses.GetAllPKFoodiesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMealRequestCountData implements Parcelable {

    @Expose
    @SerializedName("user_profiles")
    private ArrayList<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList;

    @Expose
    @SerializedName("meal_request_count")
    private String meal_request_count ;


    public GetMealRequestCountData() {

    }



    public ArrayList<GetAllPKFoodiesData> getGetAllPKFoodiesDataArrayList() {
        return getAllPKFoodiesDataArrayList;
    }

    public String getMeal_request_count() {
        return meal_request_count;
    }

    public void setGetAllPKFoodiesDataArrayList(ArrayList<GetAllPKFoodiesData> getAllPKFoodiesDataArrayList) {
        this.getAllPKFoodiesDataArrayList = getAllPKFoodiesDataArrayList;
    }

    public void setMeal_request_count(String meal_request_count) {
        this.meal_request_count = meal_request_count;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meal_request_count);
        // writeTypedList relies on each GetAllPKFoodiesData being Parcelable, and a null list is
        // written as a length of -1.
        dest.writeTypedList(this.getAllPKFoodiesDataArrayList);
    }


    public GetMealRequestCountData(Parcel in) {
        this.meal_request_count = in.readString();
        // createTypedArrayList rebuilds each element through GetAllPKFoodiesData.CREATOR and
        // returns null when a null list was written.
        this.getAllPKFoodiesDataArrayList = in.createTypedArrayList(GetAllPKFoodiesData.CREATOR);
    }

    /**
     * Android looks up this static field by name to unparcel the type, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<GetMealRequestCountData> CREATOR = new Creator<GetMealRequestCountData>() {
        @Override
        public GetMealRequestCountData createFromParcel(Parcel source) {
            return new GetMealRequestCountData(source);
        }

        @Override
        public GetMealRequestCountData[] newArray(int size) {
            return new GetMealRequestCountData[size];
        }
    };

}

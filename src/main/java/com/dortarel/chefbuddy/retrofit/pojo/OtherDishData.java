/*
 * Pairs a date string with a list of Dish objects; Gson fills it from JSON and it can be passed
 * through a Parcel. writeToParcel writes the date and then the typed list, and the Parcel
 * constructor reads them back in that order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherDishData implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dishes")
    @Expose
    private List<Dish> dishes;

    public OtherDishData() {

    }

    public String getDate() {
        return date;
    }


    public List<Dish> getDishes() {
        return dishes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }


    public static final Creator<OtherDishData> CREATOR = new Creator<OtherDishData>() {
        @Override
        public OtherDishData createFromParcel(Parcel in) {
            return new OtherDishData(in);
        }

        @Override
        public OtherDishData[] newArray(int size) {
            return new OtherDishData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList turns
        // that back into null, so a missing list survives the round trip.
        dest.writeTypedList(dishes);
    }

    public OtherDishData(Parcel in) {
        this.date = in.readString();
        // Rebuilding depends on Dish.CREATOR; every element is recreated through it, in the order
        // it was written.
        this.dishes = in.createTypedArrayList(Dish.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

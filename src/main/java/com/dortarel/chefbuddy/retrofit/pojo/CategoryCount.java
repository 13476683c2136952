/*
 * Holds one category's identifier and its count as Gson reads them from JSON, and lets the pair
 * move between Android components as a Parcelable. Both values stay strings, so any arithmetic on
 * the count needs parsing first.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryCount implements Parcelable {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("count")
    @Expose
    private String count;


    /**
     * Reads the two strings in the same order writeToParcel writes them. Swapping the order on one
     * side alone would put the count into the identifier.
     */
    public CategoryCount(Parcel in) {
        this.categoryId = in.readString();
        this.count = in.readString();
    }

    public final static Creator<CategoryCount> CREATOR = new Creator<CategoryCount>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CategoryCount createFromParcel(Parcel in) {
            return new CategoryCount(in);
        }

        public CategoryCount[] newArray(int size) {
            return (new CategoryCount[size]);
        }

    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCount() {
        return count;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only two strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.count);
    }
}

/*
 * A Parcelable dish category whose identity is its id alone: equals and hashCode ignore category
 * and description, so sets and list lookups match by id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dish category (meal type) used by the filters and pickers. Equal when the ids are, so a
 * selected category is found again after being rebuilt from the database.
 */
public class FilterDishType implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Public no-arg constructor, which Gson uses when present; all fields stay null until set.
     */
    public FilterDishType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        // Example: two objects with id "3" and categories "Lunch" and "Dinner" are equal. When id
        // is null the result is false for any argument, this object included.
        return o instanceof FilterDishType && id != null && id.equals(((FilterDishType) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, category, description in this order; the Parcel constructor reads them back
        // in the same order, so the two must change together.
        dest.writeString(this.id);
        dest.writeString(this.category);
        dest.writeString(this.description);
    }

    protected FilterDishType(Parcel in) {
        this.id = in.readString();
        this.category = in.readString();
        this.description = in.readString();
    }

    public static final Creator<FilterDishType> CREATOR = new Creator<FilterDishType>() {
        @Override
        public FilterDishType createFromParcel(Parcel source) {
            return new FilterDishType(source);
        }

        @Override
        public FilterDishType[] newArray(int size) {
            return new FilterDishType[size];
        }
    };
}

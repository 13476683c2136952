/*
 * Gson-mapped page of dish results in which "total_count" and "page" arrive as strings,
 * "count_per_page" as an Integer and "dishes" as a list of Dish objects. It is also Parcelable,
 * writing its fields in a fixed order that the Parcel constructor reads back.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishListData implements Parcelable {

    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;
    @SerializedName("dishes")
    @Expose
    private List<Dish> dishes = null;

    /**
     * Must read in the order writeToParcel writes: two strings, a presence byte with an optional
     * int, then the typed list.
     */
    public DishListData(Parcel in) {
        totalCount = in.readString();
        page = in.readString();
        // Byte 0 means the writer saw null, so no int follows and the field stays null; 1 means an
        // int follows.
        if (in.readByte() == 0) {
            countPerPage = null;
        } else {
            countPerPage = in.readInt();
        }
        // Dish.CREATOR rebuilds each element; a list written as null comes back null.
        dishes = in.createTypedArrayList(Dish.CREATOR);
    }

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public List<Dish> getDishes() {
        return dishes;
    }

    public String getPage() {
        return page;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalCount);
        dest.writeString(page);
        // The flag byte comes first because writeInt cannot store a null Integer.
        if (countPerPage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(countPerPage);
        }
        dest.writeTypedList(dishes);
    }

    public static final Parcelable.Creator<DishListData> CREATOR = new Parcelable.Creator<DishListData>() {
        @Override
        public DishListData createFromParcel(Parcel in) {
            return new DishListData(in);
        }

        @Override
        public DishListData[] newArray(int size) {
            return new DishListData[size];
        }
    };

}

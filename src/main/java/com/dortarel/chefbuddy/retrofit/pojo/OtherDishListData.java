/*
 * Holds one page of dish listings: the total count and page number as strings, the page size as an
 * Integer, and a list of OtherDishData, each grouping dishes under a date. Gson fills it from
 * JSON. When it is parcelled, each list element writes and reads itself through OtherDishData's
 * own parcel code, so the write order here and the read order in the Parcel constructor must match
 * field for field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherDishListData implements Parcelable {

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
    private List<OtherDishData> otherDishData = null;

    public OtherDishListData(){

    }

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public List<OtherDishData> getOtherDishData() {
        return otherDishData;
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

    public void setOtherDishData(List<OtherDishData> otherDishData) {
        this.otherDishData = otherDishData;
    }

    public void setPage(String page) {
        this.page = page;
    }



    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }


    public static final Creator<OtherDishListData> CREATOR = new Creator<OtherDishListData>() {
        @Override
        public OtherDishListData createFromParcel(Parcel in) {
            return new OtherDishListData(in);
        }

        @Override
        public OtherDishListData[] newArray(int size) {
            return new OtherDishListData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalCount);
        dest.writeString(page);
        // writeValue is used because countPerPage is a boxed Integer that may be null; it writes a
        // type tag that lets readValue return null or the number.
        dest.writeValue(countPerPage);
        dest.writeTypedList(otherDishData);
    }

    public OtherDishListData(Parcel in) {
        this.totalCount = in.readString();
        this.page = in.readString();
        // The cast holds because only an Integer or null was written in this position.
        this.countPerPage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.otherDishData = in.createTypedArrayList(OtherDishData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

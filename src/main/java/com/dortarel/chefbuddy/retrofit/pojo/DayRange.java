/*
 * Date range model, read from JSON as startDate and endDate strings, that can also cross Android
 * component boundaries as a Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayRange implements Parcelable {

  @SerializedName("startDate")
  @Expose
  private String startDate;
  @SerializedName("endDate")
  @Expose
  private String endDate;

  public DayRange() {

  }

  /**
   * Reads the fields in the same order that writeToParcel writes them, start then end. Reordering
   * either side would swap the two dates.
   */
  public DayRange(Parcel in) {
    startDate = in.readString();
    endDate= in.readString();
  }


  public static final Creator<DayRange> CREATOR = new Creator<DayRange>() {
    @Override
    public DayRange createFromParcel(Parcel in) {
      return new DayRange(in);
    }

    @Override
    public DayRange[] newArray(int size) {
      return new DayRange[size];
    }
  };

  public String getEndDate() {
    return endDate;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(startDate);
    dest.writeString(endDate);

  }
}

/*
 * Price for a distance band from a start distance to an end distance, carried between Android
 * components as a Parcelable. The fields from, to and price are reached through getStartDistance,
 * getEndDistance and getPrice.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryRangeChargeData implements Parcelable {

 private Integer from, to, price;

 public DeliveryRangeChargeData() {

 }

 /**
  * Reads from, to and price in that order, each behind a presence byte. The order must match
  * writeToParcel.
  */
 public DeliveryRangeChargeData(Parcel in) {
  if (in.readByte() == 0) {
   from = null;
  } else {
   from = in.readInt();
  }
  if (in.readByte() == 0) {
   to = null;
  } else {
   to = in.readInt();
  }
  if (in.readByte() == 0) {
   price = null;
  } else {
   price = in.readInt();
  }
 }

 public static final Creator<DeliveryRangeChargeData> CREATOR = new Creator<DeliveryRangeChargeData>() {
  @Override
  public DeliveryRangeChargeData createFromParcel(Parcel in) {
   return new DeliveryRangeChargeData(in);
  }

  @Override
  public DeliveryRangeChargeData[] newArray(int size) {
   return new DeliveryRangeChargeData[size];
  }
 };

 public Integer getEndDistance() {
  return to;
 }

 public Integer getPrice() {
  return price;
 }

 public Integer getStartDistance() {
  return from;
 }

 public void setEndDistance(Integer to) {
  this.to = to;
 }

 public void setPrice(Integer price) {
  this.price = price;
 }

 public void setStartDistance(Integer from) {
  this.from = from;
 }

 @Override
 public int describeContents() {
  return 0;
 }

 @Override
 public void writeToParcel(Parcel dest, int flags) {
  if (from == null) {
   dest.writeByte((byte) 0);
  } else {
   dest.writeByte((byte) 1);
   dest.writeInt(from);
  }
  if (to == null) {
   dest.writeByte((byte) 0);
  } else {
   dest.writeByte((byte) 1);
   dest.writeInt(to);
  }
  if (price == null) {
   dest.writeByte((byte) 0);
  } else {
   dest.writeByte((byte) 1);
   dest.writeInt(price);
  }
 }
}

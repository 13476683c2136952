/*
 * Gson model for a page of PrivateKitchenRequest items, together with a cursor and a date string.
 * Neither string is parsed here, so their format is whatever the server sends.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataRequest {

 @SerializedName("cursor")
 @Expose
 private String cursor;


 @SerializedName("date")
 @Expose
 private String date;


 /**
  * Null, not empty, when the requests key is absent.
  */
 @SerializedName("requests")
 @Expose
 private List<PrivateKitchenRequest> requests = null;

 public String getCursor() {
  return cursor;
 }

 public String getDate() {
  return date;
 }

 public List<PrivateKitchenRequest> getPrivateKitchenRequests() {
  return requests;
 }

 public void setCursor(String cursor) {
  this.cursor = cursor;
 }

 public void setDate(String date) {
  this.date = date;
 }

 public void setPrivateKitchenRequests(List<PrivateKitchenRequest> requests) {
  this.requests = requests;
 }

}

/*
 * Gson model for a response that carries a buyers list, a cursor string and a hub_name, exposed
 * through plain getters and setters with no logic.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataBuyers {

    @SerializedName("cursor")
    @Expose
    private String cursor;


    @SerializedName("buyers")
    @Expose
    private List<BuyersMember> buyers = null;


 @SerializedName("hub_name")
 @Expose
 private String hub_name;



 /**
  * Reads the JSON buyers key, which differs from the accessor name. It returns null, not an empty
  * list, when the key is absent, because the initializer leaves the field null.
  */
 public List<BuyersMember> getBuyersMembers() {
  return buyers;
 }


 public String getCursor() {
  return cursor;
 }


 public String getHub_name() {
  return hub_name;
 }


 public void setBuyersMembers(List<BuyersMember> buyers_list) {
  this.buyers = buyers_list;
 }


 public void setCursor(String cursor) {
  this.cursor = cursor;
 }


 public void setHub_name(String hub_name) {
  this.hub_name = hub_name;
 }
}

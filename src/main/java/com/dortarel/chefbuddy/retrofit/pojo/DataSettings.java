/*
 * Gson model that unwraps the private_kitchen object into PrivateKitchenSettings. The getter
 * returns null when that key is missing from the response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSettings {

 @SerializedName("private_kitchen")
 @Expose
 private PrivateKitchenSettings privateKitchen;

 public PrivateKitchenSettings getPrivateKitchenSettings() {
  return privateKitchen;
 }

 public void setPrivateKitchenSettings(PrivateKitchenSettings privateKitchen) {
  this.privateKitchen = privateKitchen;
 }
}

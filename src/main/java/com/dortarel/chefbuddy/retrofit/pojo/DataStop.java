/*
 * Gson model that reads the private_kitchen object as a PrivateKitchenStop. It shares that JSON
 * key with DataSettings but maps it to a different type.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataStop {

 @SerializedName("private_kitchen")
 @Expose
 private PrivateKitchenStop privateKitchenStop;


 public PrivateKitchenStop getPrivateKitchenStop() {
  return privateKitchenStop;
 }

 public void setPrivateKitchenStop(PrivateKitchenStop privateKitchenStop) {
  this.privateKitchenStop = privateKitchenStop;
 }

}

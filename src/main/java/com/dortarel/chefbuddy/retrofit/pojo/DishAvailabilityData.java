/*
 * Gson envelope for a dish availability response: the data object as AvailableData, a message
 * string and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishAvailabilityData {

 @SerializedName("data")
 @Expose
 private AvailableData availableData;

 @SerializedName("message")
 @Expose
 private String message;

 /**
  * A Boolean rather than a boolean, so it is null when success is absent. Unboxing it in a
  * condition without a check would throw.
  */
 @SerializedName("success")
 @Expose
 private Boolean success;

 public AvailableData getAvailableData() {
  return availableData;
 }

 public String getMessage() {
  return message;
 }

 public Boolean getSuccess() {
  return success;
 }

 public void setAvailableData(AvailableData availableData) {
  this.availableData = availableData;
 }

 public void setMessage(String message) {
  this.message = message;
 }

 public void setSuccess(Boolean success) {
  this.success = success;
 }
}

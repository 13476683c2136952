/*
 * Gson model for the notifications_data array, mapped onto the notificationsData field. The getter
 * returns that list directly, and returns null when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataNotify {

 @SerializedName("notifications_data")
 @Expose
 private List<NotificationsDatum> notificationsData = null;

 public List<NotificationsDatum> getNotificationsData() {
  return notificationsData;
 }

 public void setNotificationsData(List<NotificationsDatum> notificationsData) {
  this.notificationsData = notificationsData;
 }

}

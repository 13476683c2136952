/*
 * Gson model for a hubs list together with its hubs_count.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataObj {

 @SerializedName("hubs")
 @Expose
 private List<HubsDatum> hubs = null;
 /**
  * A primitive int, so it reads 0 rather than null when hubs_count is missing. Nothing here checks
  * it against the size of the hubs list.
  */
 @SerializedName("hubs_count")
 @Expose
 private int hubs_count;


 public List<HubsDatum> getHubsData() {
  return hubs;
 }

 public int getHubs_count() {
  return hubs_count;
 }

 public void setHubsData(List<HubsDatum> hubs) {
  this.hubs = hubs;
 }

 public void setHubs_count(int hubs_count) {
  this.hubs_count = hubs_count;
 }
}

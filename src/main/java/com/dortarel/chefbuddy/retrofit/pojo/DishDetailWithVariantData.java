/*
 * Gson model pairing a dish name with the buyers list, parsed into MergedFreeToolDishDetailOrder
 * items. The list keeps the JSON order and is null if buyers is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishDetailWithVariantData {

 @SerializedName("name")
 @Expose
 private String name;

 @SerializedName("buyers")
 @Expose
 private List<MergedFreeToolDishDetailOrder> buyers = null;


 public List<MergedFreeToolDishDetailOrder> getBuyers() {
  return buyers;
 }

 public String getName() {
  return name;
 }

 public void setBuyers(List<MergedFreeToolDishDetailOrder> buyers) {
  this.buyers = buyers;
 }

 public void setName(String name) {
  this.name = name;
 }

}

/*
 * Gson model with separate dish and foody rating lists. It implements Serializable so it can be
 * put in a Bundle or Intent, and for that to succeed, its element types must also be serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataRatings implements Serializable {

 @SerializedName("dish")
 @Expose
 private List<DishRating> dishRatings = null;
 @SerializedName("foody")
 @Expose
 private List<FoodyRating> foodyRatings = null;

 public List<DishRating> getDishRatings() {
  return dishRatings;
 }

 public List<FoodyRating> getFoodyRatings() {
  return foodyRatings;
 }

 public void setDishRatings(List<DishRating> dishRatings) {
  this.dishRatings = dishRatings;
 }

 public void setFoodyRatings(List<FoodyRating> foodyRatings) {
  this.foodyRatings = foodyRatings;
 }

}

/*
 * Carries the top dish list, which Gson writes under the key topDishes.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class EditProfileTopDishPostData {

  private List<EditProfileTopDish> topDishes;

  public List<EditProfileTopDish> getTopDishes() {
    return topDishes;
  }

  public void setTopDishes(List<EditProfileTopDish> topDishes) {
    this.topDishes = topDishes;
  }

}

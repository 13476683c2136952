/*
 * Nests the top dish list under a JSON key named profile, taken from the field name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileTopDishPostWrapperData {

  private EditProfileTopDishPostData profile;

  public EditProfileTopDishPostData getProfile() {
    return profile;
  }

  public void setProfile(EditProfileTopDishPostData profile) {
    this.profile = profile;
  }
}

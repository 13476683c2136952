/*
 * One top dish in an edit request: its name and an image key, sent under JSON keys that match the
 * field names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileTopDish {

  private String imageKey;

  private String name;

  public String getImageKey() {
    return imageKey;
  }

  public String getName() {
    return name;
  }

  public void setImageKey(String imageKey) {
    this.imageKey = imageKey;
  }

  public void setName(String name) {
    this.name = name;
  }
}

/*
 * Pairs an item id with a veg flag. The flag is primitive and defaults to false, and the
 * unannotated fields keep the names _id and isVeg under Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class ReviewNewMenuItemPostData {

    private String _id;
    private boolean isVeg;

    public String get_id() {
        return _id;
    }

    public boolean isVeg() {
        return isVeg;
    }

    public void setVeg(boolean veg) {
        isVeg = veg;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

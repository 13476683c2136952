/*
 * Wraps a list of ReviewNewMenuItemPostData. The accessors are named getPostData and setPostData,
 * but they read and write the newMenuItems field, whose name Gson would use as the key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class ReviewNewMenuItemWrapperData {

    private List<ReviewNewMenuItemPostData> newMenuItems;

    public List<ReviewNewMenuItemPostData> getPostData() {
        return newMenuItems;
    }

    public void setPostData(List<ReviewNewMenuItemPostData> newMenuItems) {
        this.newMenuItems = newMenuItems;
    }
}

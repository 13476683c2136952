package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu theme's per-user data: whether it was added or purchased, and how many users use it.
 */
public class MenuThemeAdditionalData implements Serializable {

    @SerializedName("isAdded")
    @Expose
    private int isAdded;

    @SerializedName("isPurchased")
    @Expose
    private int isPurchased;

    @SerializedName("usedUsersCount")
    @Expose
    private int usedUsersCount;

    public int getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(int isAdded) {
        this.isAdded = isAdded;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public int getUsedUsersCount() {
        return usedUsersCount;
    }
}

/*
 * Gson wrapper that exposes the "user_list" array as an ArrayList of RecipeLikedUsers. The getter
 * hands back the list it holds, so a caller's edits show in this object.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllLikedUsersListData {

    @SerializedName("user_list")
    @Expose
    private ArrayList<RecipeLikedUsers> user_list;

    public ArrayList<RecipeLikedUsers> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<RecipeLikedUsers> user_list) {
        this.user_list = user_list;
    }
}

package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer's request to join the private kitchen, in the dated requests list.
 */
public class PrivateKitchenRequest extends MemberRequest {

    @SerializedName("date_keyword")
    @Expose
    private String dateKeyword;

    public String getDateKeyword() {
        return dateKeyword;
    }
}

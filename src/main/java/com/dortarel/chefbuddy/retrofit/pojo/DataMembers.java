/*
 * Gson model that carries a cursor string, a members_count value and a members object, passed
 * through plain accessors.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataMembers {

    @SerializedName("cursor")
    @Expose
    private String cursor;


    /**
     * Stored as a String, so callers that need a number must parse it themselves and handle null
     * when members_count is absent.
     */
    @SerializedName("members_count")
    @Expose
    private String memberCount;


    @SerializedName("members")
    @Expose
    private PrivateKitchenMembers members;

    public String getCursor() {
        return cursor;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public PrivateKitchenMembers getPrivateKitchenMembers() {
        return members;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setPrivateKitchenMembers(PrivateKitchenMembers members) {
        this.members = members;
    }

}

/*
 * Gson model for the members array, read into MembersInactive items. The list is stored and
 * returned as given, and stays null when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataInactive {

    @SerializedName("members")
    @Expose
    private List<MembersInactive> membersInactive = null;

    public List<MembersInactive> getMembersInactive() {
        return membersInactive;
    }

    public void setMembersInactive(List<MembersInactive> membersInactive) {
        this.membersInactive = membersInactive;
    }
}

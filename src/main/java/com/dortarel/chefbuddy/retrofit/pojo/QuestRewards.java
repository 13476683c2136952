/*
 * Wraps a rewards reply: a success flag, a message and a "data" array decoded into RewardsData
 * entries. The flag is a boxed Boolean, so a reply without "success" leaves it null, and unboxing
 * that into a boolean throws a NullPointerException.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestRewards {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<RewardsData> rewardsData = null;

    public String getMessage() {
        return message;
    }

    public List<RewardsData> getRewardsData() {
        return rewardsData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRewardsData(List<RewardsData> rewardsData) {
        this.rewardsData = rewardsData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

/*
 * Wraps a quest response: a message, a success flag and a "data" object read into
 * GoodiesQuestData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodiesQuestOrderedData {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The field is named goodiesQuestData in Java but is read from the "data" key, and it is null
     * when that key is absent.
     */
    @Expose
    @SerializedName("data")
    private GoodiesQuestData goodiesQuestData;

    /**
     * This is a primitive boolean, so a missing "success" key leaves it false.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public GoodiesQuestOrderedData() {
    }

    public GoodiesQuestData getGoodiesQuestData() {
        return goodiesQuestData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGoodiesQuestData(GoodiesQuestData goodiesQuestData) {
        this.goodiesQuestData = goodiesQuestData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

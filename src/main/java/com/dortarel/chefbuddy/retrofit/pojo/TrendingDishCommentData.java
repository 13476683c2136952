/*
 * Gson maps the reply onto two fields: the "data" array becomes the comment list and "success"
 * becomes the status flag, and the getters only read them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the trending dish comments call.
 */
public class TrendingDishCommentData {

    @SerializedName("data")
    @Expose
    private List<CommentDatum> commentData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<CommentDatum> getCommentData() {
        return commentData;
    }

    /**
     * Boxed, so this is null when the reply lacks "success", and unboxing it in a condition would
     * then throw.
     */
    public Boolean getSuccess() {
        return success;
    }
}

package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer of a help FAQ question: text plus an optional image and video. Serializable, as its
 * Question is.
 */
public class Answer implements Serializable {

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("video")
    @Expose
    private String video;

    public String getAnswer() {
        return answer;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}

/*
 * Holds an FAQ answer's text, image, single video and list of videos, read-only once Gson fills
 * them; the answer is serialized together with the FAQ entry that holds it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer to a tools FAQ question: text, image and videos. Serializable, as its ToolsFaqData
 * is.
 */
public class ToolsAnswer implements Serializable {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The answer can carry both a single "video" string and a "videos" list; each is parsed on its
     * own and either may be null.
     */
    @SerializedName("video")
    @Expose
    private String video;

    /**
     * Declared as an ArrayList, so Gson builds an ArrayList for it.
     */
    @SerializedName("videos")
    @Expose
    private ArrayList<ToolsVideos> videos;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public ArrayList<ToolsVideos> getVideos() {
        return videos;
    }
}

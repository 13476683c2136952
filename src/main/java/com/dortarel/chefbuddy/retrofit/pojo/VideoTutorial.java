/*
 * Gson-mapped video tutorial entry with an integer id, a description and a video string. Because
 * it implements Serializable, whole instances can go through Java serialization, for example into
 * an Android Bundle.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoTutorial implements Serializable {


    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A boxed Integer, so a missing id key leaves null rather than zero.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("video")
    @Expose
    private String video;


    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideo(String video) {
        this.video = video;
    }


}

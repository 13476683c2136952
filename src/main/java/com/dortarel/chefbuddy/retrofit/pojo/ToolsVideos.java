/*
 * Maps a video's label, code and videoId from JSON and adds a selected flag with no JSON key, so
 * the object can mark which entry is chosen.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ToolsVideos implements Serializable {
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * A Boolean starting at false. setSelected(null) is accepted, and getSelected then returns
     * null, which throws if a caller unboxes it in a condition.
     */
    private Boolean selected = false;

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

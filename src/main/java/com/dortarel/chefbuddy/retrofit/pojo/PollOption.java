/*
 * Describes one answer option of a poll, mapped from JSON by Gson, and implements Serializable so
 * it can travel inside a serialized PollsDatum.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PollOption implements Serializable {

    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Read from the key _id, whereas PollResult reads its optionId from a key named optionId; the
     * two Java names match but their JSON keys do not.
     */
    @SerializedName("_id")
    @Expose
    private String optionId;
    @SerializedName("optionText")
    @Expose
    private String optionText;

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}

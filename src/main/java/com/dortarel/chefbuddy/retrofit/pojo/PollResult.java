/*
 * Holds the tally for one poll option as Gson maps it from JSON: the option's text, image and id
 * together with its vote count and share. It implements Serializable so the results list inside a
 * PollsDatum can be written with Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PollResult implements Serializable {

    /**
     * Primitive int, so an absent or null value in the JSON leaves it 0.
     */
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("optionId")
    @Expose
    private String optionId;
    @SerializedName("optionText")
    @Expose
    private String optionText;
    /**
     * A double, so a fractional share such as 33.33 is kept; nothing here checks it against count
     * or the poll's respondentsCount.
     */
    @SerializedName("percentage")
    @Expose
    private double percentage;

    public int getCount() {
        return count;
    }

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

    public double getPercentage() {
        return percentage;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}

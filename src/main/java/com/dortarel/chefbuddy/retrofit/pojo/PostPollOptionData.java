/*
 * Holds one poll option's image key and option text as a plain Serializable bean; Gson would use
 * the field names imageKey and optionText as its JSON keys, since no annotations rename them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class PostPollOptionData implements Serializable {

    private String imageKey;

    private String optionText;

    /**
     * No args constructor for use in serialization
     *
     */
    public PostPollOptionData() {
    }


    public String getImageKey() {
        return imageKey;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setImageKey(String key) {
        this.imageKey = key;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

}

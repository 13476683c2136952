/*
 * Pairs a survey option's text and id from JSON with a selection flag that is not mapped from any
 * JSON key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyOptionsData {

    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("option_id")
    @Expose
    private String optionId;

    public String getOption() {
        return option;
    }

    public String getOptionId() {
        return optionId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    private boolean isSelected =false;

    public void setOption(String option) {
        this.option = option;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

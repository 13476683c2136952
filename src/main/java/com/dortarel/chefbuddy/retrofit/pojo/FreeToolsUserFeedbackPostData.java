/*
 * Holds feedback text and a positive-or-not flag. Both are nullable wrapper types, so an unset
 * flag is null rather than false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsUserFeedbackPostData {

    private String description;

    private Boolean isPositive;

    public String getDescription() {
        return description;
    }

    public Boolean getPositive() {
        return isPositive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPositive(Boolean positive) {
        isPositive = positive;
    }
}

/*
 * Describes one type choice: a header, a recommended label and exactly two options, each pairing a
 * text with an int icon id. The options are numbered fields, not a list. Adding a third option
 * therefore needs new fields, getters, setters and constructor parameters.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenChooseTypeData {
    private String typeHeader, recommended;
    private String option1, option2;
    /**
     * optionIconId1 goes with option1 and optionIconId2 with option2. Both default to 0 when
     * unset.
     */
    private int optionIconId1, optionIconId2;

    public PrivateKitchenChooseTypeData() {
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public int getOptionIconId1() {
        return optionIconId1;
    }

    public int getOptionIconId2() {
        return optionIconId2;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getTypeHeader() {
        return typeHeader;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOptionIconId1(int optionIconId1) {
        this.optionIconId1 = optionIconId1;
    }

    public void setOptionIconId2(int optionIconId2) {
        this.optionIconId2 = optionIconId2;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setTypeHeader(String typeHeader) {
        this.typeHeader = typeHeader;
    }

    /**
     * The four strings come before the two icon ids, in header, recommended, option1, option2,
     * icon1, icon2 order.
     */
    public PrivateKitchenChooseTypeData(String typeHeader, String recommended, String option1, String option2, int optionIconId1, int optionIconId2) {
        this.typeHeader = typeHeader;
        this.recommended = recommended;
        this.option1 = option1;
        this.option2 = option2;
        this.optionIconId1 = optionIconId1;
        this.optionIconId2 = optionIconId2;
    }
}

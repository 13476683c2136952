package com.dortarel.chefbuddy.iplwheelfeatures;

/**
 * One wheel segment: a label and an ARGB background color.
 */
public class LuckyItem {
    /**
     * 项目文字
     * text
     */
    public String text;

    /**
     * 项目颜色
     * background color
     */
    public int color;

}

/*
 * Extends LabelToggle with fields holding the dish type, time slot or reasons the toggle stands
 * for. The spacing constructor converts its dp arguments to pixels, pads the label and keeps the
 * margin. setLayoutParams then writes that margin onto all four sides of every margin-capable
 * params it receives.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.nex3z.togglebuttongroup.button.LabelToggle;

import java.util.List;

/**
 * Label toggle for the filter and rating groups; carries the dish type, time slot or reasons it
 * stands for. Built with a margin and label padding (dp), the margin is applied to whatever layout
 * params the group gives it.
 */
public class CustomToggleButton extends LabelToggle {

    private FilterDishType dishCategoryData;
    private FilterTimeSlot timeSlotData;
    private List<String> reasons;
    private int margin;

    public CustomToggleButton(Context context) {
        super(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToggleButton(Context context, int margin, int horizontalPadding, int verticalPadding) {
        super(context);
        // dpToPx is inherited from LabelToggle and its float result is truncated, so 3dp at
        // density 1.5 gives 4 px, not 4.5.
        this.margin = (int) dpToPx(margin);
        mTvText.setPadding((int) dpToPx(horizontalPadding), (int) dpToPx(verticalPadding),
                (int) dpToPx(horizontalPadding), (int) dpToPx(verticalPadding));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Only the spacing constructor sets a positive margin. The other constructors leave it at
        // 0, so their params pass through untouched, as do params that are not MarginLayoutParams.
        if (margin > 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(margin, margin, margin, margin);
        }
        super.setLayoutParams(params);
    }

    public FilterDishType getDishCategoryData() {
        return dishCategoryData;
    }

    public void setDishCategoryData(FilterDishType dishCategoryData) {
        this.dishCategoryData = dishCategoryData;
    }

    public FilterTimeSlot getTimeSlotData() {
        return timeSlotData;
    }

    public void setTimeSlotData(FilterTimeSlot timeSlotData) {
        this.timeSlotData = timeSlotData;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}

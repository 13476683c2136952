/*
 * Plain view model, not bound to JSON. It groups one day's dish instances with display strings for
 * that day, its timing and its free time slots, plus a boxed servings count that stays null until
 * it is set.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class ViewDishInstanceItem {

    /**
     * Written in SimpleDateFormat letters: full weekday name, two-digit day, full month name and
     * four-digit year. TIME_FORMAT_SHARE gives the day, month and year as two, two and four digits
     * separated by hyphens.
     */
    public static final String TIME_FORMAT = "EEEE, dd MMMM yyyy";
    public static final String TIME_FORMAT_SHARE = "dd-MM-yyyy";

    private String dayString;
    private List<DishInstanceData> dishInstanceList;
    private Integer servingsLeft;
    private String instanceTimingString;
    private String availableTimeSlotsString;


    public String getAvailableTimeSlotsString() {
        return availableTimeSlotsString;
    }

    public String getDayString() {
        return dayString;
    }

    public List<DishInstanceData> getDishInstances() {
        return dishInstanceList;
    }

    public String getInstanceTimingString() {
        return instanceTimingString;
    }

    public Integer getServingsLeft() {
        return servingsLeft;
    }

    public void setAvailableTimeSlotsString(String availableTimeSlotsString) {
        this.availableTimeSlotsString = availableTimeSlotsString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setDishInstances(List<DishInstanceData> dishInstanceList) {
        this.dishInstanceList = dishInstanceList;
    }

    public void setInstanceTimingString(String instanceTimingString) {
        this.instanceTimingString = instanceTimingString;
    }

    public void setServingsLeft(Integer servingsLeft) {
        this.servingsLeft = servingsLeft;
    }
}

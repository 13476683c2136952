/*
 * Describes one day by an id, a date string and how many instances fall on it. isDayLimitReached
 * compares the count with MAX_INSTANCES_PER_DAY, so a count of 2 or more returns true. TIME_FORMAT
 * is the pattern DishInstanceData.getHeaderString produces.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class DishInstanceHeader {

    public static final String TIME_FORMAT = "EEE, dd MMM yyyy";
    public static final Integer MAX_INSTANCES_PER_DAY = 2;

    /**
     * Set only by the three-argument constructor; no accessor reads it.
     */
    private int id;

    private String date;

    private Integer instanceCount;

    public DishInstanceHeader() {
    }

    public String getDate() {
        return date;
    }

    public Integer getInstanceCount() {
        return instanceCount;
    }

    /**
     * The count must be set first: after the no-arg constructor it is null, and unboxing it here
     * throws NullPointerException.
     */
    public boolean isDayLimitReached(){
        return instanceCount>=MAX_INSTANCES_PER_DAY;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInstanceCount(Integer instanceCount) {
        this.instanceCount = instanceCount;
    }

    public DishInstanceHeader(int id, String date, Integer instanceCount) {
        this.id = id;
        this.date = date;
        this.instanceCount = instanceCount;
    }
}

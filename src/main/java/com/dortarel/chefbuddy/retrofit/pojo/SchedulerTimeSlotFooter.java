/*
 * Immutable pair of a date string and a slot name, set in the constructor and read back through
 * getters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class SchedulerTimeSlotFooter {

    private String date;

    private String slotName;

    public SchedulerTimeSlotFooter(String date, String slotName) {
        this.date = date;
        this.slotName = slotName;
    }


    public String getDate() {
        return date;
    }

    public String getSlotName() {
        return slotName;
    }

}

/*
 * Holds a timeslot's date, slot name and from/to time strings, all fixed at construction, plus a
 * selection flag that starts false and is the one field changed later.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class SchedulerTimeSlotHeader {
    private String date;
    private String slotName;
    private String fromTime;
    private String toTime;
    private Boolean isSelected;

    public SchedulerTimeSlotHeader(String date, String slotName, String fromTime, String toTime) {
        this.date = date;
        this.slotName = slotName;
        isSelected = false;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getDate() {
        return date;
    }

    public String getFromTime() {
        return fromTime;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getToTime() {
        return toTime;
    }

    /**
     * Takes a Boolean, so null can be stored and later returned by getSelected.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

}

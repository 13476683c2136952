/*
 * Plain holder of five strings describing a date filter: a start and end time, a label shown
 * before the start, a title and a header. It carries no Gson annotations and is not Parcelable,
 * and it keeps no rules between the values, so any mix of nulls can be set and read back through
 * the accessors.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsHomeDateFilterData {

    private String beforeStartTimeString;
    private String startTime;
    private String endTime;
    private String title;
    private String header;

    public String getBeforeStartTimeString() {
        return beforeStartTimeString;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHeader() {
        return header;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBeforeStartTimeString(String beforeStartTimeString) {
        this.beforeStartTimeString = beforeStartTimeString;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

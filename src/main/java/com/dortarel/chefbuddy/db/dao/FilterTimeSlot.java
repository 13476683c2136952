package com.dortarel.chefbuddy.db.dao;

/**
 * Entity for the FILTER_TIME_SLOT table handled by FilterTimeSlotDao.
 * id is the text primary key; from and to are kept as text.
 */
public class FilterTimeSlot {
    private String id;
    private String from;
    private String to;

    public FilterTimeSlot() {
    }

    /**
     * Argument order matches the column order used by FilterTimeSlotDao.
     */
    public FilterTimeSlot(String id, String from, String to) {
        this.id = id;
        this.from = from;
        this.to = to;
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}

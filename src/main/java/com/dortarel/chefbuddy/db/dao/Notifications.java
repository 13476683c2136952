package com.dortarel.chefbuddy.db.dao;

/**
 * Entity for the NOTIFICATIONS table handled by NotificationsDao. id is the numeric row key;
 * data holds the push payload as JSON.
 */
public class Notifications {
    private Long id;
    private String pnsType;
    private String data;
    private String buddyId;
    private String foodyId;
    private String dishId;

    public Notifications() {
    }

    /**
     * Argument order matches the column order used by NotificationsDao.
     */
    public Notifications(Long id, String pnsType, String data, String buddyId, String foodyId, String dishId) {
        this.id = id;
        this.pnsType = pnsType;
        this.data = data;
        this.buddyId = buddyId;
        this.foodyId = foodyId;
        this.dishId = dishId;
    }

    public Long getId() {
        return id;
    }

    public String getPnsType() {
        return pnsType;
    }

    public String getData() {
        return data;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getDishId() {
        return dishId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPnsType(String pnsType) {
        this.pnsType = pnsType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }
}

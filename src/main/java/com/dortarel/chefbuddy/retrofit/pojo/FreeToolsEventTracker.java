/*
 * Holds a user id and a FreeToolsEventTrackerPayload as plain fields with no serialization
 * annotations or Parcelable support; FreeToolsEventTrackerData wraps it under an event field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsEventTracker {

    private Integer userId;
    private FreeToolsEventTrackerPayload payload;

    public FreeToolsEventTracker() {
    }

    public FreeToolsEventTrackerPayload getPayload() {
        return payload;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setPayload(FreeToolsEventTrackerPayload payload) {
        this.payload = payload;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

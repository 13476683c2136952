/*
 * Wraps one FreeToolsEventTracker under the event field, giving a request body one extra level of
 * nesting.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsEventTrackerData {

    private FreeToolsEventTracker event;

    public FreeToolsEventTrackerData() {
    }

    public FreeToolsEventTracker getEvent() {
        return event;
    }

    public void setEvent(FreeToolsEventTracker event) {
        this.event = event;
    }
}

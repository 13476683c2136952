/*
 * Holds pauseHeader and pauseDesc strings. Both stay null until their setters run, since no
 * constructor sets them.
 */
package com.dortarel.chefbuddy.utils;

public class PrivateKitchenStopData {
    private String pauseHeader, pauseDesc;

    public String getPauseDesc() {
        return pauseDesc;
    }

    public String getPauseHeader() {
        return pauseHeader;
    }

    public void setPauseDesc(String pauseDesc) {
        this.pauseDesc = pauseDesc;
    }

    public void setPauseHeader(String pauseHeader) {
        this.pauseHeader = pauseHeader;
    }
}

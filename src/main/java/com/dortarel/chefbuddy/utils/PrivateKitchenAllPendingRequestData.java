/*
 * Pairs a date string with the join requests listed under it. The date is stored as text, and the
 * list is kept by reference exactly as the setter received it.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class PrivateKitchenAllPendingRequestData {

    private String date;
    private List<PrivateKitchenJoinRequestData> requestData;

    public String getDate() {
        return date;
    }

    public List<PrivateKitchenJoinRequestData> getRequestData() {
        return requestData;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRequestData(List<PrivateKitchenJoinRequestData> requestData) {
        this.requestData = requestData;
    }
}

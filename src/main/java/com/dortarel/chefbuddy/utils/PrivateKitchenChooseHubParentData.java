/*
 * Holds the list of PrivateKitchenChooseHubData entries. The getter returns the stored list
 * itself, which is null before setHubDataList is called.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class PrivateKitchenChooseHubParentData {
    private List<PrivateKitchenChooseHubData> hubDataList;

    public List<PrivateKitchenChooseHubData> getHubDataList() {
        return hubDataList;
    }

    public void setHubDataList(List<PrivateKitchenChooseHubData> hubDataList) {
        this.hubDataList = hubDataList;
    }
}

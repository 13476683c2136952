/*
 * Groups a list of hub entries under one area name. The list is stored and returned as the same
 * reference, so callers that change it after setting also change what this object exposes.
 */
package com.dortarel.chefbuddy.utils;

import java.util.List;

public class PrivateKitchenAreaParentData {

    private String areaName;
    private List<PrivateKitchenHubListData> dataList;

    public String getAreaName() {
        return areaName;
    }

    public List<PrivateKitchenHubListData> getDataList() {
        return dataList;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDataList(List<PrivateKitchenHubListData> dataList) {
        this.dataList = dataList;
    }
}

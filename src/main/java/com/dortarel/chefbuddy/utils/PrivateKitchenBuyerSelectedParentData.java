/*
 * Wraps a single list of PrivateKitchenMembersContactDatum entries. The setter stores the given
 * list reference and the getter returns that same reference, which is null until set.
 */
package com.dortarel.chefbuddy.utils;

import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;

import java.util.List;

public class PrivateKitchenBuyerSelectedParentData {
    private List<PrivateKitchenMembersContactDatum> selectedData;

    public List<PrivateKitchenMembersContactDatum> getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(List<PrivateKitchenMembersContactDatum> selectedData) {
        this.selectedData = selectedData;
    }
}

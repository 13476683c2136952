/*
 * Single callback passing the whole ArrayList of DishInstanceData to delete in one call.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;

import java.util.ArrayList;

public interface InstanceDeleteListener {
    void onDelete(ArrayList<DishInstanceData> dishInstances);
}

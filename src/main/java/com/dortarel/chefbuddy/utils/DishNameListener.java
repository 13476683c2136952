/*
 * Callback interface whose single method receives a list position and its ImageData.
 */
package com.dortarel.chefbuddy.utils;

import com.dortarel.chefbuddy.gson.ImageData;

public interface DishNameListener {
    public void onAddNameCLicked(int position, ImageData imageData);
}

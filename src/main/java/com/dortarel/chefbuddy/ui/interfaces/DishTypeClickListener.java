/*
 * Single callback passing the FilterDishType the user picked.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;

public interface DishTypeClickListener {
    void onDishTypeSelected(FilterDishType filterDishType);
}

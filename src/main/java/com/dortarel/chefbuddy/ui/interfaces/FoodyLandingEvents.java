/*
 * Callbacks for clearing adapters, loading a page by number, selecting a hub by position, updating
 * follower counts given as strings, and reporting dish or filter changes.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;

public interface FoodyLandingEvents {
    void resetDataInAdapters();

    void callService(int pageNumber);

    void hubSelected(int position);

    void updateFollowersCount(String followers, String following);

    void dishDataChanged(Dish data, int position, boolean favouriteUpdate);

    void filtersChanged(SelectedFilters selectedFilters);
}

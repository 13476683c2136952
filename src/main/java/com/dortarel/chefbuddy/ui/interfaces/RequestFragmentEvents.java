/*
 * Callbacks for clearing adapters, loading a page by number, and reporting a changed Dish at a
 * position or new SelectedFilters.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;

public interface RequestFragmentEvents {
    void resetDataInAdapters();

    void callService(int page);

    void dishDataChanged(Dish data, int position);

    void filtersChanged(SelectedFilters selectedFilters);
}

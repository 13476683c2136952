/*
 * Events about fragment visibility with a tab index, chosen SellerMenuFilters, and the search view
 * opening, closing and receiving query text, where both query methods return a boolean.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;

public interface BuddyLandingEvents {


    void fragmentVisible(int position, int tabSelected);

    void setSelectedFilters(SellerMenuFilters selectedFilters);

    void searchViewShown();
    void searchViewClosed();
    boolean onQueryTextSubmit(String query);
    boolean onQueryTextChange(String newText);
}

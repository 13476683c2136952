/*
 * Supplies the three pages of a first-run walkthrough for requesting dishes, each built from a
 * title, a description and a drawable. The first two pages share one fragment type, and the third
 * uses a different one for the final step.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.fragments.RequestDishFTUELastFragment;
import com.dortarel.chefbuddy.ui.fragments.RequestDishesFTUEFragment;

public class RequestDishesPagerAdapter extends FragmentPagerAdapter {

    /**
     * This count must match the cases in getItem, because a count above three would hand the pager
     * null for each extra position.
     */
    private static int NUM_ITEMS = 3;
    private Context context;

    public RequestDishesPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment instance. FragmentPagerAdapter calls this only the
        // first time a page is needed and then reuses the fragment it already added.
        switch (position) {
            case 0:
                return RequestDishesFTUEFragment.newInstance("Browse favourite Dishes from your favourite Chefs!",
                        "Planning something special in the next few days? Search for your favourite dishes and request your neighbourhood Buddies to make them for you.", R.drawable.request_dish_ftue_1);
            case 1:
                return RequestDishesFTUEFragment.newInstance("Request dishes you like in Advance!",
                        "Send Requests at least 24 hours before your event so that the Buddies get sufficient time to prepare", R.drawable.request_dish_ftue_2);
            case 2:
                return RequestDishFTUELastFragment.newInstance("Wait for confirmation!", "Buddies try their best to accommodate requests, but sometimes they may not be able to. You will be updated about the status of your request in a few hours.", R.drawable.request_dish_ftue_3);
            default:
                return null;
        }
    }

}

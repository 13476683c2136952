/*
 * Provides two search tabs, dishes and chefs, with fixed titles. Arguments given to setSearchTerm
 * go only to the dish search fragment, at the moment it is created.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.SearchChefRequestFragment;
import com.dortarel.chefbuddy.ui.fragments.SearchDishRequestFragment;

public class RequestTabSearchPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private Bundle searchArgs;

    public RequestTabSearchPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        // The dish fragment gets whatever searchArgs holds when this runs, which can be null.
        // FragmentPagerAdapter creates each page once, so a later setSearchTerm call does not
        // reach a fragment already made.
        if (position == 0) {
            SearchDishRequestFragment searchDishReqFragment = new SearchDishRequestFragment();
            searchDishReqFragment.setArguments(searchArgs);
            return searchDishReqFragment;
        } else if (position == 1) {
            return new SearchChefRequestFragment();
        }
        return null;

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Search Dishes";
        } else if (position == 1) {
            return "Search Chefs";
        }
        // Positions other than 0 and 1 fall back to the superclass title, which is null.
        return super.getPageTitle(position);
    }

    public void setSearchTerm(Bundle args) {
        searchArgs = args;
    }
}

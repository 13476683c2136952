/*
 * Serves a fixed two-page dashboard pager whose pages are DashboardFragment instances built from a
 * map of item lists and a shared trending topic. Only the visible page is resumed; the other is
 * held at STARTED.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.retrofit.pojo.DashboardItem;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;
import com.dortarel.chefbuddy.ui.fragments.DashboardFragment;

import java.util.HashMap;
import java.util.List;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    private static int NUM_ITEMS = 2;
    private HashMap<Integer, List<DashboardItem>> itemsMap;
    private Context context;

    private int mUpdatablePosition;
    private DishtionaryTrendingTopic trendingTopic;


    public DashboardPagerAdapter(@NonNull FragmentManager fm, HashMap<Integer, List<DashboardItem>> itemsMap, DishtionaryTrendingTopic trendingTopic, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.itemsMap = itemsMap;
        this.trendingTopic = trendingTopic;
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Page 0 gets the flag true and map key 1, and page 1 gets false and key 2; a missing key
        // gives the fragment a null list. Other positions are not requested because getCount
        // returns 2.
        if(position == 0)
            return DashboardFragment.newInstance(true, itemsMap.get(1), trendingTopic);
        else if(position == 1)
            return DashboardFragment.newInstance(false, itemsMap.get(2), trendingTopic);
        else
            return null;
    }


}

/*
 * A FragmentPagerAdapter with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT that builds three summary
 * pages from DAY_FILTERS. updateFragment stores a position and calls notifyDataSetChanged. The
 * ViewPager then asks getItemPosition about each live page, and each is told that position through
 * callService. The pages stay in place because the base getItemPosition result keeps them, so
 * reloading does not recreate fragments.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsExpenseSummaryFragment;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

/**
 * Three tabs (week, month, total), each a FreeToolsExpenseSummaryFragment that differs only in its
 * dayFilter argument, as on the earnings summary.
 */
public class FreeToolsExpenseSummaryPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array index is the page position and must line up with the titles in getPageTitle. For
     * example, position 1 gives "month" and this_month_caps.
     */
    private static final String[] DAY_FILTERS = {"week", "month", "total"};
    /**
     * Holds the position passed to updateFragment; it is read only during the getItemPosition
     * calls that notifyDataSetChanged triggers.
     */
    private int mUpdatablePosition;

    public FreeToolsExpenseSummaryPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FreeToolsExpenseSummaryFragment();
        Bundle bundle = new Bundle();
        // The position indexes DAY_FILTERS directly. getCount is the array length, so the pager
        // never asks for an index past 2.
        bundle.putString("dayFilter", DAY_FILTERS[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return DAY_FILTERS.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        int[] titles = {R.string.this_week, R.string.this_month_caps, R.string.total_caps};
        // The string is read through the application instance, so the adapter needs no Context of
        // its own.
        return FoodyBuddyApplication.getInstance().getString(titles[position]);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each page loads only when the position matches its own dayFilter.
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        // The base result leaves the page where it is, so notifyDataSetChanged only reloads data
        // and does not rebuild fragments.
        return super.getItemPosition(object);
    }

    /**
     * Call this after the pager has its pages. Before that there are no live fragments, and no
     * page receives the position.
     */
    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }
}

/*
 * Provides three earnings summary tabs for a ViewPager: this week, this month and total. Each tab
 * is a FreeToolsEarningSummaryFragment whose "dayFilter" argument is "week", "month" or "total" by
 * position. updateFragment stores a position and calls notifyDataSetChanged. The pager then calls
 * getItemPosition, which calls callService with that position on any fragment that is a
 * FoodyLandingFragment.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsEarningSummaryFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

public class FreeToolsEarningSummaryPagerAdapter  extends FragmentPagerAdapter {

    /**
     * Written by updateFragment and read by getItemPosition during the refresh that
     * notifyDataSetChanged triggers.
     */
    private int mUpdatablePosition;
    /**
     * Cast to BaseActivity in getPageTitle to fetch localized tab titles.
     */
    private Context context;

    public FreeToolsEarningSummaryPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // Only the visible tab's fragment reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context=context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The dayFilter value follows the tab order: 0 is "week", 1 is "month", 2 is "total". The
        // titles in getPageTitle must keep the same order.
        if (position == 0) {
            Fragment thisWeek = new FreeToolsEarningSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dayFilter","week");
            thisWeek.setArguments(bundle);
            return thisWeek;
        } else if (position == 1) {
            Fragment thisMonth = new FreeToolsEarningSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dayFilter","month");
            thisMonth.setArguments(bundle);
            return thisMonth;
        } else if (position == 2) {
            Fragment total = new FreeToolsEarningSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dayFilter","total");
            total.setArguments(bundle);
            return total;
        }
        // Not reached by the pager, because getCount is 3.
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default result is returned after callService, so existing fragments are kept rather
        // than rebuilt.
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Must match the three positions handled in getItem and getPageTitle.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is looked up by a key with a string resource id passed alongside. Positions
        // outside 0 to 2 fall back to the superclass title.
        if (position == 0) {
            return ((BaseActivity)context).getFTString("this_week", R.string.this_week);
        } else if (position == 1) {
            return ((BaseActivity)context).getFTString("this_month_caps", R.string.this_month_caps);
        }else if (position == 2) {
            return ((BaseActivity)context).getFTString("total_caps", R.string.total_caps);
        }
        return super.getPageTitle(position);
    }


    /**
     * Stores the position first, because notifyDataSetChanged leads to getItemPosition reading
     * mUpdatablePosition.
     */
    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }
}

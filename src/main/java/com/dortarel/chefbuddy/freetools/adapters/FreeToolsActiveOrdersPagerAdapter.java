package com.dortarel.chefbuddy.freetools.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.FreeToolsActiveOrderFragment;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsOtherDaysOrderFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountData;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

/**
 * Pages of the orders screen: today (0) and tomorrow (1) are FreeToolsActiveOrderFragment, which
 * loads the day given to callService; later days (2) are FreeToolsOtherDaysOrderFragment.
 */
public class FreeToolsActiveOrdersPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;
    private FreeToolsActiveOrderCountData orderCountData;
    private int mUpdatablePosition;

    public FreeToolsActiveOrdersPagerAdapter(@NonNull FragmentManager fm, int pageCount, FreeToolsActiveOrderCountData orderCountData) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.orderCountData = orderCountData;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 2) {
            return new FreeToolsOtherDaysOrderFragment();
        }
        return new FreeToolsActiveOrderFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The chosen page (tagged "android:switcher:<pager>:<position>") reloads for its position; the others keep
        // their own day, and all stay in place.
        if (object instanceof FoodyLandingFragment && String.valueOf(((Fragment) object).getTag()).endsWith(":" + mUpdatablePosition)) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        return super.getItemPosition(object);
    }

    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }
}

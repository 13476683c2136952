/*
 * Supplies four fixed tabs in order: Today, Tomorrow, Other days and a new-request tab, with
 * titles from string resources. updateFragment stores a position and then calls
 * notifyDataSetChanged, which makes the pager call getItemPosition for each live page object;
 * there any FoodyLandingFragment is told to call its service with that stored position.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.fragments.NewRequestTabFragment;
import com.dortarel.chefbuddy.ui.fragments.OtherDaysFragment;
import com.dortarel.chefbuddy.ui.fragments.TodayFragment;
import com.dortarel.chefbuddy.ui.fragments.TomorrowFragment;

public class FoodyLandingPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int mUpdatablePosition;

    public FoodyLandingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        if (position == 0) {
            fragment = new TodayFragment();
        } else if (position == 1) {
            fragment = new TomorrowFragment();
        } else if (position == 2) {
            fragment = new OtherDaysFragment();
        } else if (position == 3) {
            fragment = new NewRequestTabFragment();
        } else {
            fragment = null;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        // The inherited result keeps each page where it is, so pages are refreshed in place rather
        // than recreated.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) return context.getString(R.string.tab_today);
        else if (position == 1) return context.getString(R.string.tab_tomorrow);
        else if (position == 2) return context.getString(R.string.tab_other_days);
        else if (position == 3) return context.getString(R.string.tab_request);

        else return super.getPageTitle(position);
    }

    public void updateFragment(int updatablePosition) {
        // The field must be set before notifying, because getItemPosition reads it during that
        // call.
        mUpdatablePosition = updatablePosition;
        notifyDataSetChanged();
    }
}

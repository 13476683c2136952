/*
 * Drives a two-page pager with an apartments list and an offices list. The same
 * ApartmentBYcityResponse is passed to the newInstance factory of both fragments. getPageTitle
 * returns null for both pages.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.fragments.ApartmentsListFragment;
import com.dortarel.chefbuddy.ui.fragments.OfficeListFragment;

public class ApartmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;


    private ApartmentBYcityResponse apartmentBYcityResponse;
    private int mUpdatedPosition;

    public ApartmentPagerAdapter(Context mContext, FragmentManager fm, ApartmentBYcityResponse apartmentBYcityResponse) {
        super(fm);
        this.apartmentBYcityResponse = apartmentBYcityResponse;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // getCount returns 2, so the pager asks only for indices 0 and 1.
        if (i == 0) {
            fragment = ApartmentsListFragment.newInstance(apartmentBYcityResponse);
            return fragment;
        } else if (i == 1) {
            fragment = OfficeListFragment.newInstance(apartmentBYcityResponse);
            return fragment;
        }
        return null;
    }

    /**
     * Records the given position and asks the pager to refresh.
     */
    public void updateFragment(int updateFragment) {
        this.mUpdatedPosition = updateFragment;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}

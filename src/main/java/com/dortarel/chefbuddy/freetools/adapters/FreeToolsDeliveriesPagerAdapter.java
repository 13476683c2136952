/*
 * Supplies three delivery tabs, each a new FreeToolsDeliveriesFragment that receives its index as
 * the "position" argument. updateFragment stores a position before calling notifyDataSetChanged,
 * so that getItemPosition can pass it to callService on any FoodyLandingFragment page.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.FreeToolsDeliveriesFragment;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

public class FreeToolsDeliveriesPagerAdapter extends FragmentPagerAdapter {

    private int mUpdatablePosition;

    public FreeToolsDeliveriesPagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible tab's fragment is moved to the resumed state.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {

        Fragment fragment = new FreeToolsDeliveriesFragment();

        Bundle args = new Bundle();

        args.putInt("position", i);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        if(object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment)object).callService(mUpdatablePosition);
        }

        // The base answer keeps existing pages instead of recreating them.
        return super.getItemPosition(object);
    }

    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 3;
    }

}

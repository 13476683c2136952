/*
 * Fixed two-page adapter: position 0 gives the apartment fragment and the apartments title, and
 * any other position gives the residencies fragment and the localities title.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenApartmentFragment;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenResidenciesFragment;

/**
 * Two tabs for choosing a private kitchen's groups: apartments and localities.
 */
public class PrivateKitchenGroupsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public PrivateKitchenGroupsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the two branches in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it does not already hold a fragment for the
        // position, so creating a new instance on each call does not duplicate pages.
        return position == 0 ? new PrivateKitchenApartmentFragment() : new PrivateKitchenResidenciesFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.apartments : R.string.localities);
    }
}

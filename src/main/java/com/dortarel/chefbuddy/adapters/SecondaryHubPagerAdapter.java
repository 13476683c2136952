/*
 * Two-tab pager: position 0 builds an AdminSecondaryHubFragment titled "ADDED BY ADMIN", and
 * position 1 builds a BuddySecondaryHubFragment titled "ADDED BY YOU".
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.AdminSecondaryHubFragment;
import com.dortarel.chefbuddy.ui.fragments.BuddySecondaryHubFragment;

public class SecondaryHubPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public SecondaryHubPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for positions below getCount that the
        // FragmentManager does not hold yet, so the null return is not reached while the count
        // stays 2.
        if (position == 0) {
            return new AdminSecondaryHubFragment();
        } else if (position == 1) {
            return new BuddySecondaryHubFragment();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "ADDED BY ADMIN";
        } else if (position == 1) {
            return "ADDED BY YOU";
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem and getPageTitle.
        return 2;
    }
}

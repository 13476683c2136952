/*
 * Supplies five fragments to a view pager, one per fixed position, and uses adapter refreshes to
 * push a position into any page that is a FoodyLandingFragment. setMaxPagerCount can lower the
 * count below five. updateFragment stores a position and then starts a refresh, during which the
 * pager asks getItemPosition about each page it holds.
 */
package com.dortarel.chefbuddy.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListFragment;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentFragment;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsAnalyticsFragment;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsViewLiveStoreFragment;
import com.dortarel.chefbuddy.freetools.fragments.SellerHomeFragment;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

public class FreeToolsLandingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Positions at or past this count are never requested, so a value of 3 shows only positions 0
     * to 2.
     */
    private int MAX_PAGER_COUNT = 5;

    private int mUpdatablePosition;


    public FreeToolsLandingPagerAdapter(@NonNull FragmentManager fm) {
        // With this behavior only the current page is resumed; other created pages stay at most
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return MAX_PAGER_COUNT;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        // The base result keeps each existing page in place, so a refresh reuses the fragments
        // rather than recreating them.
        return super.getItemPosition(object);
    }


    public void setMaxPagerCount(int count) {
        this.MAX_PAGER_COUNT = count;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return SellerHomeFragment.newInstance();

        } else if (position == 1) {
            return FreeToolsViewLiveStoreFragment.newInstance();

        } else if (position == 2) {
            return MenuItemListParentFragment.newInstance();

        } else if (position == 3) {
            return FreeToolsBuyerListFragment.newInstance();

        } else if (position == 4) {
            return FreeToolsAnalyticsFragment.newInstance();

        }

        return null;
    }

    /**
     * The position is stored before the refresh because getItemPosition reads it during that pass.
     */
    public void updateFragment(int mUpdatablePosition) {
        this.mUpdatablePosition = mUpdatablePosition;
        notifyDataSetChanged();
    }
}

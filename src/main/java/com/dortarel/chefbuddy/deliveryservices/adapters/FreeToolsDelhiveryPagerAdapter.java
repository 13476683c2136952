/*
 * Supplies the delivery tabs of a ViewPager. Each position gets a new
 * FreeToolsDelhiveryDeliveriesFragment, and the tab count is fixed in the constructor.
 * updateFragment only records a position; when the pager later calls getItemPosition, a
 * FoodyLandingFragment page is asked to reload through callService with that stored position.
 */
package com.dortarel.chefbuddy.deliveryservices.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.FreeToolsDelhiveryDeliveriesFragment;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryHomeCounts;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.CustomLog;

public class FreeToolsDelhiveryPagerAdapter extends FragmentPagerAdapter {

    private int numTabs;
    private int mUpdatablePosition;
    private FreeToolsDeliveryHomeCounts headerData;
    public FreeToolsDelhiveryPagerAdapter(@NonNull FragmentManager supportFragmentManager, int tabCount, FreeToolsDeliveryHomeCounts headerData) {
        // Behavior flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(supportFragmentManager, 1);
        this.numTabs = tabCount;
        this.headerData = headerData;
    }

    @Override
    public int getCount() {
        return numTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FreeToolsDelhiveryDeliveriesFragment mFragment = new FreeToolsDelhiveryDeliveriesFragment();
        return mFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pager calls this when it re-checks its pages, such as after notifyDataSetChanged.
        // The base result keeps each page where it is, so a page is reloaded rather than
        // recreated.
        if (object instanceof FoodyLandingFragment){
            CustomLog.e("Alex >>>","getItemPosition >>>");
            FoodyLandingFragment mFragment = (FoodyLandingFragment) object;
            mFragment.callService(mUpdatablePosition);

        }
        return super.getItemPosition(object);
    }

    public void updateFragment(int position) {
        this.mUpdatablePosition = position;
    }
}

/*
 * Supplies the two tabs of a pager: customers at position 0 and products at any other position,
 * with titles read through the BaseActivity context. updateFragment stores a position and triggers
 * a data refresh, during which getItemPosition hands that position to any page that is a
 * FoodyLandingFragment.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.CustomerSmartScanFragment;
import com.dortarel.chefbuddy.freetools.fragments.ProductSmartScanFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

public class SmartScanParentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int mUpdatablePosition;

    public SmartScanParentPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // Only the visible page is resumed; the other fragments are held at most at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CustomerSmartScanFragment();
        } else
        {
            return new ProductSmartScanFragment();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Called for each page after notifyDataSetChanged; returning the parent's answer keeps
        // every fragment in place rather than recreating it.
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }

        return super.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return((BaseActivity) context).getFTString("customers", R.string.customers);
        } else {
            return((BaseActivity) context).getFTString("products_caps", R.string.products_caps);
        }
    }

    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches of getItem and getPageTitle.
        return 2;
    }
}

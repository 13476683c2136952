/*
 * Supplies the two tabs of a kitchens pager: position 0 builds a new DiscoverKitchensFragment and
 * position 1 a new UserKitchensFragment, with titles taken upper-cased from string resources.
 * Because getItemPosition always returns POSITION_NONE, each notifyDataSetChanged, including the
 * one in updateFragment, makes the pager drop and recreate the fragments it currently holds.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.fragments.DiscoverKitchensFragment;
import com.dortarel.chefbuddy.ui.fragments.UserKitchensFragment;

public class KitchensPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private int mUpdatablePosition;

    public KitchensPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;

    }

    @Override
    public Fragment getItem(int potion) {
        // Any position other than 0 or 1 returns null; getCount keeps requests within that range.
        Fragment fragment = null;
        if (potion == 0) {
            fragment = new DiscoverKitchensFragment();
        } else if (potion == 1) {
            fragment = new UserKitchensFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }


    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.discover_new).toUpperCase();
        } else if (position == 1) {
            return context.getString(R.string.your_kitchens).toUpperCase();
        }
        // Positions outside the two tabs fall back to the superclass title.
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object item) {
        return POSITION_NONE;
    }

    public void updateFragment(int position) {
        // Records the requested position, then forces the pager to rebuild its pages.
        this.mUpdatablePosition = position;
        notifyDataSetChanged();

    }
}

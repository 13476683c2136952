/*
 * Provides three fixed pages, Today, Tomorrow and On Request, each a ProfileActiveDishesFragment
 * created with its position and the two flags. updateFragment stores a position and calls
 * notifyDataSetChanged. The pager then calls getItemPosition for each live fragment, which has
 * each fragment call callService with that stored position.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.ProfileActiveDishesFragment;

public class ProfileActiveDishesPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private int mUpdatablePosition;
    private boolean isRestrictSize;
    private boolean isBuddy;

    public ProfileActiveDishesPagerAdapter(Context context, FragmentManager fm, boolean isRestrictSize, boolean isBuddy) {
        super(fm);
        this.context = context;
        this.isRestrictSize = isRestrictSize;
        this.isBuddy = isBuddy;
    }

    @Override
    public int getCount() {
        // Fixed at three, to match the titles in getPageTitle.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        return ProfileActiveDishesFragment.newInstance(position, isRestrictSize, isBuddy);
    }

    /**
     * Asks each dishes fragment to reload for the position set in {@link #updateFragment(int)}.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof ProfileActiveDishesFragment) {
            ((ProfileActiveDishesFragment) object).callService(mUpdatablePosition);
        }
        // Returns the superclass result, POSITION_UNCHANGED by default, so fragments are reloaded
        // in place rather than recreated.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        if (position == 0) {
            title = "Today";
        } else if (position == 1) {
            title = "Tomorrow";
        } else if (position == 2) {
            title = "On Request";
        } else {
            title = super.getPageTitle(position);
        }

        return title;
    }

    public void updateFragment(int pos) {
        // The position must be stored before notifyDataSetChanged, because getItemPosition reads
        // it during that pass.
        mUpdatablePosition = pos;
        notifyDataSetChanged();
    }
}

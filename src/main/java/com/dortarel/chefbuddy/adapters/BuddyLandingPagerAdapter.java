/*
 * Supplies the landing screen's tabs and their titles. Verified buddies get three tabs (home,
 * menu, profile) and others get two (home, profile), decided once from the stored apartment
 * status. Calling updateFragment stores a tab position and an inner position, then triggers
 * notifyDataSetChanged. The pager then calls getItemPosition for each attached fragment, and that
 * call passes both values to the fragment.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.ui.fragments.BuddyHomeFragment;
import com.dortarel.chefbuddy.ui.fragments.BuddyLandingFragment;
import com.dortarel.chefbuddy.ui.fragments.MenuFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileFragmentUpdated;

public class BuddyLandingPagerAdapter extends FragmentPagerAdapter {

  /**
   * Last position set by updateFragment; it starts at 0.
   */
  private int mUpdatablePosition;
  /**
   * Inner position passed to fragments; it is -1 until updateFragment is first called.
   */
  private int mInternalPosition = -1;
  private Context context;
  /**
   * Decides both the tab count and the mapping from position to fragment, so getItem and
   * getPageTitle must stay in step with getCount.
   */
  private Boolean isBuddyVerified = false;

  public BuddyLandingPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
    Preferences preferences = new Preferences(context);
    ApartmentListData apartmentListData = preferences.getApartmentData();
    if (apartmentListData != null) {
      isBuddyVerified = apartmentListData.getStatus().equalsIgnoreCase("VERIFIED");
    }
  }

  @Override
  public int getCount() {
    if (isBuddyVerified)
      return 3;
    else
      return 2;
  }

  @Override
  public Fragment getItem(int position) {
    if (isBuddyVerified) {
      if (position == 0) {
        return new BuddyHomeFragment();
      }
      // The profile fragment sits at position 2 for verified buddies and at position 1 otherwise,
      // because the menu tab exists only when verified.
      if (position == 1) {
        return new MenuFragment();
      }
      if (position == 2) {
        return new ProfileFragmentUpdated();
      }
    }
    else {
      if (position == 0) {
        return new BuddyHomeFragment();
      }
      if (position == 1) {
        return new ProfileFragmentUpdated();
      }
    }
    return null;
  }

  @Override
  public int getItemPosition(Object object) {
    ((BuddyLandingFragment) object).fragmentVisible(mUpdatablePosition,
            mInternalPosition);
    // The superclass reports each fragment as unchanged, so fragments are not recreated. This
    // method only serves to pass the stored positions on to them, and it requires every page to be
    // a BuddyLandingFragment.
    return super.getItemPosition(object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (isBuddyVerified) {
      if (position == 0) {
        return context.getString(R.string.tab_home);
      }
      if (position == 1) {
        return context.getString(R.string.tab_menu);
      }
      if (position == 2) {
        return context.getString(R.string.tab_profile);
      }
    }
    else {
      if (position == 0) {
        return context.getString(R.string.tab_home);
      }
      if (position == 1) {
        return context.getString(R.string.tab_profile);
      }
    }
    return super.getPageTitle(position);
  }

  /**
   * Both fields must be set before notifyDataSetChanged, since the getItemPosition calls it
   * triggers read them.
   */
  public void updateFragment(int position, int type) {
    mUpdatablePosition = position;
    mInternalPosition = type;
    notifyDataSetChanged();
  }
}

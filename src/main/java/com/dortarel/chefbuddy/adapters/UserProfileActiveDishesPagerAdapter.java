/*
 * Drives a three-tab pager whose pages are ProfileActiveDishesFragment instances built from the
 * tab index and the size and buddy flags. updateFragment calls notifyDataSetChanged, which makes
 * the pager call getItemPosition for each live fragment. That hook pushes the ActiveDishes given
 * at construction into the fragment and keeps the fragment in place.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.ui.fragments.ProfileActiveDishesFragment;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class UserProfileActiveDishesPagerAdapter extends FragmentPagerAdapter {

  private int mUpdatablePosition;
  private Context context;
  private ActiveDishes activeDishes;
  private boolean isRestrictSize;
  private boolean isBuddy;
  private String buddyId;
  private String buddyName;
  public UserProfileActiveDishesPagerAdapter(Context context, ActiveDishes activeDishes, FragmentManager fm, boolean isRestrictSize, boolean isBuddy, String buddyId, String buddyName) {
    super(fm);
    this.context = context;
    this.activeDishes = activeDishes;
    this.isRestrictSize = isRestrictSize;
    this.isBuddy = isBuddy;
    this.buddyId = buddyId;
    this.buddyName = buddyName;
  }

  @Override
  public Fragment getItem(int i) {
    // FragmentPagerAdapter calls this only when no fragment exists yet for the tab; the flags
    // passed are the ones fixed at construction.
    return ProfileActiveDishesFragment.newInstance(i,isRestrictSize, isBuddy);
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public int getItemPosition(Object object) {
    if (object instanceof ProfileActiveDishesFragment) {
      ((ProfileActiveDishesFragment) object).updateUserInfo(activeDishes);
    }
    // The default answer keeps the existing fragment, so the update is applied in place rather
    // than by recreating the page.
    return super.getItemPosition(object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if(position == 0)
    {
      return "Today";
    }
    else if(position == 1)
    {
      return "Tomorrow";
    }
    else if(position == 2)
    {
      return "On Request";
    }

    // Any index outside 0 to 2 falls back to the base title, which is null.
    return super.getPageTitle(position);
  }

  public void updateFragment(int mUpdatablePosition) {
    this.mUpdatablePosition = mUpdatablePosition;
    notifyDataSetChanged();
  }
}

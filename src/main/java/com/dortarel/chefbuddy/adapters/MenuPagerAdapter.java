/*
 * Feeds a three-tab pager with a new full-menu, active-dishes or request-dishes fragment, titled
 * Today, Tomorrow and On Request. updateFragment stores one tab index and calls
 * notifyDataSetChanged. getItemPosition then reports POSITION_NONE only for the fragment type of
 * that tab, so the pager discards that fragment and builds a new one through getItem, while the
 * other tabs are kept.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.ActiveDishesFragment;
import com.dortarel.chefbuddy.ui.fragments.FullMenuFragment;
import com.dortarel.chefbuddy.ui.fragments.RequestDishesFragment;

public class MenuPagerAdapter extends FragmentPagerAdapter
{
    private Context context;
    private int mUpdatedPosition;


    /**
     * Instantiates a new menu pager adapter.
     *
     * @param context the context
     * @param fm      the fm
     */
    public MenuPagerAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0){
            return new FullMenuFragment();
        }else if (position == 1){
            return new ActiveDishesFragment();
        } else if (position == 2) {
            return new RequestDishesFragment();
        }else {
            // Positions outside 0–2 return null; getCount keeps the pager within that range.
            return null;
        }

    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (position == 0){
            return "Today";
        }else if (position == 1){
            return  "Tomorrow";
        } else if (position == 2) {
            return ("On Request");
        } else{
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getItemPosition(Object object)
    {
        // mUpdatedPosition starts at 0, so any data-set change before updateFragment is first
        // called rebuilds the full-menu fragment.
        if ((mUpdatedPosition == 0 && object instanceof FullMenuFragment)
                || (mUpdatedPosition == 1 && object instanceof ActiveDishesFragment)
                || (mUpdatedPosition == 2 && object instanceof RequestDishesFragment)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    /**
     * Sets the updatable position.
     *
     * @param position the new updatable position
     */
    public void updateFragment(int position)
    {
        mUpdatedPosition = position;

        notifyDataSetChanged();
    }

}

/*
 * Feeds up to three kitchens from a list into a ViewPager, one PopularKitchenPageFragment per
 * page, each given its position and kitchen in a Bundle. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager rebuild its pages, which is how
 * setKitchens and updateItem refresh what is shown.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.ui.fragments.PopularKitchenPageFragment;

import java.util.ArrayList;
import java.util.List;

public class PopularKitchensPagerAdapter extends FragmentStatePagerAdapter {


    private List<PrivateKitchen> data;
    private Context mContext;

    public PopularKitchensPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
        this.data = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Caps the page count at three: 5 kitchens give 3 pages, 2 give 2, and an empty or null list
     * gives 0.
     */
    @Override
    public int getCount() {
        if (data == null || data.isEmpty())
            return 0;
        else return data.size() <= 3 ? data.size() : 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PopularKitchenPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("kitchen", data.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "child";
    }

    /**
     * Stores the given list itself and rebuilds every page.
     */
    public void setKitchens(List<PrivateKitchen> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Sets the user status on the kitchen at position, then rebuilds the pages so the change
     * shows.
     */
    public void updateItem(String userdata, int position) {
        if (data != null && data.get(position) != null) {
            data.get(position).setUserStatus(userdata);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of a menu card or store collection preview. The preview screens append pages to the
 * shared list and call notifyDataSetChanged.
 */
public class FreeToolsMenuPreviewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<BaseFragment> fragments;

    public FreeToolsMenuPreviewPagerAdapter(Context context, @NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

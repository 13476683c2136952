/*
 * Supplies the two fixed pages of the store orders screen and their tab titles. Each page is a new
 * FreeToolsStoreOrdersFragment that reads its tab from the "position" argument. Titles come from
 * BaseActivity.getFTString, so the context must be a BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsStoreOrdersFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

/**
 * The two tabs of the store orders screen, pending (0) and rejected (1). Both are
 * FreeToolsStoreOrdersFragment, told apart by the "position" argument.
 */
public class FreeToolsStoreOrdersPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public FreeToolsStoreOrdersPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // Only the page on screen is moved up to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
        // it keeps that fragment afterwards.
        Fragment fragment = new FreeToolsStoreOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return ((BaseActivity) context).getFTString("pending", R.string.pending);
        }
        // Every position other than 0 gets the rejected title.
        return ((BaseActivity) context).getFTString("ftso_rejected", R.string.ftso_rejected);
    }
}

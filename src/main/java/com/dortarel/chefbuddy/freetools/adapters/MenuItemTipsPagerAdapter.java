/*
 * Supplies two tip pages for a ViewPager, each a new MenuItemTipsFragment. The fragment's
 * arguments carry the tip text and an FAQ type: MENU_ITEM_CATEGORY for page 0 and
 * MENU_ITEM_VARIANTS otherwise. FragmentPagerAdapter calls getItem only when a page's fragment is
 * not already held by the FragmentManager.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.MenuItemTipsFragment;

public class MenuItemTipsPagerAdapter extends FragmentPagerAdapter {

    private Fragment fragment=null;
    private String tip1String;
    private String tip2String;

    public MenuItemTipsPagerAdapter(@NonNull FragmentManager fm, String tip1String, String tip2String) {
        // With this behaviour, only the visible page's fragment reaches the resumed state; the
        // other stays at most started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tip1String = tip1String;
        this.tip2String = tip2String;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment, and its arguments bundle is filled before the fragment
        // is handed to the manager.
        if (position == 0) {
            MenuItemTipsFragment offerSuggestionFragment = new MenuItemTipsFragment();
            fragment = offerSuggestionFragment;
            Bundle bundle = new Bundle();
            bundle.putString("tipText", tip1String);
            bundle.putString("faqType", "MENU_ITEM_CATEGORY");
            offerSuggestionFragment.setArguments(bundle);

        } else
         {
             MenuItemTipsFragment offerSuggestionFragment = new MenuItemTipsFragment();
             fragment = offerSuggestionFragment;
             Bundle bundle = new Bundle();
             bundle.putString("tipText", tip2String);
             bundle.putString("faqType", "MENU_ITEM_VARIANTS");
             offerSuggestionFragment.setArguments(bundle);
        }

        // The field holds whichever fragment was created last and is overwritten on each call.
        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }
}

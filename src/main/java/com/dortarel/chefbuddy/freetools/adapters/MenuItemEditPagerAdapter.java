/*
 * Supplies the two tabs of the menu item editor, with details at position 0 and variants at
 * position 1. Both tab fragments get the same request-data object, put as a Parcelable under the
 * "FreeToolsMenuItem" argument key. Titles come from BaseActivity.getFTString with string
 * resources as fallback. Only the visible tab's fragment is resumed, as set by
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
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
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditDetailsFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemEditVariantFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class MenuItemEditPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds whichever fragment getItem created last and is overwritten on every call.
     */
    private Fragment fragment = null;
    /**
     * Menu item data shared by both tabs through their argument bundles.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    private Context context;

    public MenuItemEditPagerAdapter(@NonNull FragmentManager fm, Context context, FreeToolsPostMenuItemRequestData freeToolsPostMenuItem) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.freeToolsPostMenuItem = freeToolsPostMenuItem;
    }

    @Override
    public @NonNull
    Fragment getItem(int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            // Each tab gets its own Bundle, but both bundles use the same key and the same object,
            // so either fragment finds the data under one name.
            bundle.putParcelable("FreeToolsMenuItem", freeToolsPostMenuItem);
            fragment = new MenuItemEditDetailsFragment();
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("FreeToolsMenuItem", freeToolsPostMenuItem);
            fragment = new MenuItemEditVariantFragment();
            fragment.setArguments(bundle);
        }
        // A new fragment instance is returned on each call.
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return ((BaseActivity) context).getFTString("menu_item_details", R.string.menu_item_details);
        } else {
            return ((BaseActivity) context).getFTString("menu_item_variants", R.string.menu_item_variants);
        }
    }

    @Override
    public int getCount() {
        // Two pages, so the else branch in getItem and getPageTitle only ever serves position 1.
        return 2;
    }
}

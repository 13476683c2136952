/*
 * Supplies a two-page tab pager: page 0 shows AddedMenuThemeFragment, and page 1 shows
 * MenuThemeFragment for the category passed to the constructor. Tab titles are fetched through
 * BaseActivity.getFTString with a key and a string resource id.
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
import com.dortarel.chefbuddy.freetools.fragments.AddedMenuThemeFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int categoryId;
    private String categoryName;

    public FreeToolsPagerAdapter(Context context, FragmentManager fm, int categoryId, String categoryName) {
        super(fm);
        this.context = context;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 builds the category page; the bundle keys categoryId and
        // categoryName are the arguments MenuThemeFragment receives.
        if (position == 0) {
            return new AddedMenuThemeFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("categoryId", categoryId);
            bundle.putString("categoryName", categoryName);
            Fragment theme = new MenuThemeFragment();
            theme.setArguments(bundle);
            return theme;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // The context is cast to BaseActivity, so this adapter must be built with a
            // BaseActivity or getPageTitle throws ClassCastException.
            return ((BaseActivity) context).getFTString("my_designs", R.string.my_designs);
        } else {
            return ((BaseActivity) context).getFTString("all_menu_designs", R.string.all_menu_designs);
        }
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two branches in getItem and getPageTitle.
        return 2;
    }
}

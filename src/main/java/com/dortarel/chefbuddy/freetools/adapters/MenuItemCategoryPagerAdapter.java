/*
 * Supplies a two-tab pager: position 0 holds the products list fragment and position 1 holds the
 * item-categories list fragment. Tab titles come from BaseActivity.getFTString, with string
 * resources as fallback, so the context must be a BaseActivity. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemCategoryListFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class MenuItemCategoryPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public MenuItemCategoryPagerAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public @NonNull
    Fragment getItem(int position) {
        // getCount fixes positions at 0 and 1, so the else branch always serves the categories
        // tab.
        if (position == 0) {
            return new MenuItemsListFragment();
        } else {
            return new MenuItemCategoryListFragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Title order matches getItem: products first, categories second.
            return ((BaseActivity) context).getFTString("products_caps", R.string.products_caps);
        } else {
            return ((BaseActivity) context).getFTString("item_categories_caps", R.string.item_categories_caps);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}

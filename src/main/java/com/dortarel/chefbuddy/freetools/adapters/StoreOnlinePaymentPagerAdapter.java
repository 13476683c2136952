/*
 * Supplies a two-page tabbed pager for online payments: page 0 lists transactions and page 1 holds
 * payment settings, each with a localized title.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.StoreOnlineTransactionFragment;
import com.dortarel.chefbuddy.freetools.fragments.StorePaymentSettingsFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class StoreOnlinePaymentPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public StoreOnlinePaymentPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state, and the other is held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the settings fragment. getCount limits positions to 0
        // and 1.
        if (position == 0) {
            return new StoreOnlineTransactionFragment();
        } else {
            return new StorePaymentSettingsFragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // The Context must be a BaseActivity, or this cast throws ClassCastException.
            return ((BaseActivity) context).getFTString("transactions", R.string.transactions);
        } else {
            return ((BaseActivity) context).getFTString("nav_menu_settings", R.string.nav_menu_settings);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

}

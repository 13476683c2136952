/*
 * Two-tab pager: tab 0 holds the image menu list fragment and tab 1 the text menu fragment, with
 * titles looked up through getFTString. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the
 * visible tab resumed.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsCustomMenuListFragment;
import com.dortarel.chefbuddy.freetools.fragments.TextMenuFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class TextImageMergedMenuPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public TextImageMergedMenuPagerAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the text menu; getCount limits positions to 0 and 1.
        if (position == 0) {
            return new FreeToolsCustomMenuListFragment();
        } else {
            return new TextMenuFragment();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Titles need the context to be a BaseActivity, since both branches cast it.
            return ((BaseActivity) context).getFTString("image_menus_caps", R.string.image_menus_caps);
        } else {
            return ((BaseActivity) context).getFTString("text_menus_caps", R.string.text_menus_caps);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}

/*
 * Builds the theme banner carousel fragments and passes each one its banner data in an arguments
 * Bundle. getCount and getItem together decide how many pages exist and which banner fills each
 * page.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.freetools.fragments.LimitedThemeCarouselFragment;
import com.dortarel.chefbuddy.freetools.fragments.NewThemeCarouselFragment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardsThemeBanner;

/**
 * Pager for theme banners. Position 0 is the new-theme carousel (or the limited-time one when only
 * that is present) and position 1 is the limited-time one.
 */
public class ThemeCarouselPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds only the most recently created fragment; each getItem call overwrites it.
     */
    private Fragment fragment = null;
    private MenuCardsThemeBanner newThemeData;
    private FreeToolsLimitedTimeThemeData limitedTimeThemeData;

    public ThemeCarouselPagerAdapter(@NonNull FragmentManager fm,
                                     MenuCardsThemeBanner newThemeData,
                                     FreeToolsLimitedTimeThemeData limitedTimeThemeData) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.newThemeData = newThemeData;
        this.limitedTimeThemeData = limitedTimeThemeData;
    }

    @Override
    public int getCount() {
        // Only when both banners are present are there two pages; one missing, or both missing,
        // gives a single page.
        if (newThemeData != null && limitedTimeThemeData != null) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With only limited-time data, the count is 1 and position 0 falls to the else branch,
        // giving the limited carousel. With neither, position 0 still builds the new-theme
        // fragment with a null argument.
        if (position == 0 && (newThemeData != null || limitedTimeThemeData == null)) {
            fragment = new NewThemeCarouselFragment();
            Bundle bnd = new Bundle();
            // New-theme data is stored as Serializable under "newThemeData", while the
            // limited-time data below is stored as Parcelable under "limitedTimeThemeData".
            bnd.putSerializable("newThemeData", newThemeData);
            fragment.setArguments(bnd);
        } else {
            fragment = new LimitedThemeCarouselFragment();
            Bundle bnd = new Bundle();
            bnd.putParcelable("limitedTimeThemeData", limitedTimeThemeData);
            fragment.setArguments(bnd);
        }

        return fragment;
    }
}

/*
 * Six-tab pager for editing a seller profile: about me, top dishes, stats, tags, polls and
 * testimonials. getItem gives each tab a new fragment whose arguments carry the same ProfileData
 * under the key "profileData". getPageTitle loads each tab label through BaseActivity.getFTString
 * with a string key and a resource id. getCount, getItem and getPageTitle all number the tabs 0 to
 * 5, so they must change together.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.ProfilePollEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileStatsEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTagsEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTestimonialEditFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfileTopDishEditFragment;
import com.dortarel.chefbuddy.ui.fragments.SellerEditProfileFragment;

public class SellerEditProfilePagerAdapter extends FragmentPagerAdapter {

    private ProfileData profileData;
    private Context context;

    public SellerEditProfilePagerAdapter(@NonNull FragmentManager fm, ProfileData profileData, Context context) {
        // With this behaviour only the visible tab's fragment reaches RESUMED and the others stop
        // at STARTED, so onResume marks the tab the user is looking at.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.profileData = profileData;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Arguments set through setArguments are restored when FragmentManager recreates
                // the fragment. After saved state is restored, the fragment receives a
                // deserialized copy rather than this adapter's object.
                Bundle bundle = new Bundle();
                bundle.putSerializable("profileData", profileData);
                Fragment fragment = new SellerEditProfileFragment();
                fragment.setArguments(bundle);
                return fragment;

            case 1:
                Bundle bundleTopDish = new Bundle();
                bundleTopDish.putSerializable("profileData", profileData);
                Fragment topDishFragment = new ProfileTopDishEditFragment();
                topDishFragment.setArguments(bundleTopDish);
                return topDishFragment;

            case 2:
                Bundle bundleStats = new Bundle();
                bundleStats.putSerializable("profileData", profileData);
                Fragment statsFragment = new ProfileStatsEditFragment();
                statsFragment.setArguments(bundleStats);
                return statsFragment;

            case 3:
                Bundle bundleTags = new Bundle();
                bundleTags.putSerializable("profileData", profileData);
                Fragment TagsFragment = new ProfileTagsEditFragment();
                TagsFragment.setArguments(bundleTags);
                return TagsFragment;

            case 4:
                Bundle bundlePolls = new Bundle();
                bundlePolls.putSerializable("profileData", profileData);
                Fragment pollsFragment = new ProfilePollEditFragment();
                pollsFragment.setArguments(bundlePolls);
                return pollsFragment;

            case 5:
                Bundle bundleTest = new Bundle();
                bundleTest.putSerializable("profileData", profileData);
                Fragment testFragment = new ProfileTestimonialEditFragment();
                testFragment.setArguments(bundleTest);
                return testFragment;
            // Not reached while getCount returns 6, because the pager asks only for positions
            // below the count.
            default:
                return null;

        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // context must be a BaseActivity; any other Context throws ClassCastException in
                // every title branch.
                return ((BaseActivity) context).getFTString("ft_profile_about_me", R.string.ft_profile_about_me);
            case 1:
                return ((BaseActivity) context).getFTString("ft_profile_top_dishes_header", R.string.ft_profile_top_dishes_header);
            case 2:
                return ((BaseActivity) context).getFTString("ft_profile_stats", R.string.ft_profile_stats);
            case 3:
                return  ((BaseActivity) context).getFTString("ft_profile_tags", R.string.ft_profile_tags);
            case 4:
                return ((BaseActivity) context).getFTString("ft_profile_polls_header", R.string.ft_profile_polls_header);
            case 5:
                return ((BaseActivity) context).getFTString("ft_profile_testimonials_header", R.string.ft_profile_testimonials_header);
        }
        // Positions outside 0..5 fall back to PagerAdapter's default, which returns null.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 6;
    }
}

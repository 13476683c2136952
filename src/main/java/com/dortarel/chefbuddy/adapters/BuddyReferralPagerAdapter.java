/*
 * Supplies a two-page fragment pager for the referral screen: page 0 is a campaign fragment titled
 * CAMPAIGN and page 1 a referrals fragment titled YOUR REFERRALS.
 */
package com.dortarel.chefbuddy.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.CampaignFragment;
import com.dortarel.chefbuddy.ui.fragments.YourReferralFragment;

public class BuddyReferralPagerAdapter extends FragmentPagerAdapter {

    public BuddyReferralPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int i) {
        // Each call builds a new fragment. Any index other than 0 or 1 yields null, but a count of
        // 2 keeps those from being asked for.
        Fragment fragment = null;
        if (i == 0) {
            fragment = new CampaignFragment();
        } else if (i == 1) {
            fragment = new YourReferralFragment();
        }

        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "CAMPAIGN";
        } else if (position == 1) {
            return "YOUR REFERRALS";
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}

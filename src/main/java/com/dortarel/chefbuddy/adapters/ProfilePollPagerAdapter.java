/*
 * Pages a list of polls as fragments, one per poll, handing each its PollsDatum as the
 * serializable "pollData" argument. isActivePoll picks ProfilePollFragment or
 * ProfileFeaturedPollFragment for every page. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only
 * the visible page.
 */
package com.dortarel.chefbuddy.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.ui.fragments.ProfileFeaturedPollFragment;
import com.dortarel.chefbuddy.ui.fragments.ProfilePollFragment;

import java.util.List;

public class ProfilePollPagerAdapter extends FragmentStatePagerAdapter {

    private List<PollsDatum> dataList;
    /**
     * Page count cached from dataList. It changes only in the constructor and refreshList, so
     * edits made to the list elsewhere do not change the count until refreshList runs.
     */
    private int numTabs;
    private int currentPosition;
    private boolean isActivePoll;

    public ProfilePollPagerAdapter(@NonNull FragmentManager fm, List<PollsDatum> dataList, boolean isActivePoll) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dataList = dataList;
        this.isActivePoll = isActivePoll;
        numTabs = this.dataList.size();
    }

    @Override
    public int getCount() {
        return numTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // The loop finds the index equal to position. A position outside 0 to numTabs - 1 falls
        // through to return null.
        if (isActivePoll) {
            for (int i = 0; i < numTabs; ++i) {
                if (i == position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pollData", dataList.get(i));
                    Fragment pollFragment = new ProfilePollFragment();
                    pollFragment.setArguments(bundle);
                    return pollFragment;
                }
            }
        } else {
            for (int i = 0; i < numTabs; ++i) {
                if (i == position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pollData", dataList.get(i));
                    Fragment pollFragment = new ProfileFeaturedPollFragment();
                    pollFragment.setArguments(bundle);
                    return pollFragment;
                }
            }
        }
        return null;
    }

    /**
     * Refills the list passed to the constructor, which the caller also holds. Passing that same
     * list as updatedList clears it first and leaves zero pages.
     */
    public void refreshList(List<PollsDatum> updatedList) {
        dataList.clear();
        dataList.addAll(updatedList);
        numTabs = this.dataList.size();
        notifyDataSetChanged();
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every fragment on
     * notifyDataSetChanged, so refreshed polls replace the old pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

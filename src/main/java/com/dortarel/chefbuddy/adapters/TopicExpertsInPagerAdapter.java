/*
 * Supplies the ViewPager with one TopicExpertInFragment per list entry plus one trailing page.
 * Data pages receive their entry as a Parcelable argument, and the extra page receives the
 * recent-questions and last-page flags instead. getItemPosition returns POSITION_NONE, so a data
 * change rebuilds every page, and saveState returns null, so no fragment state is kept.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.dortarel.chefbuddy.ui.fragments.TopicExpertInFragment;

import java.util.ArrayList;

public class TopicExpertsInPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<BuddyRecentQuestions> topicExpertsInArrayList;
    private boolean isRecentQuestions;
    private Boolean lastPage;

    public TopicExpertsInPagerAdapter(Context context, FragmentManager fm, ArrayList<BuddyRecentQuestions> topicExpertsInArrayList, boolean isRecentQuestions,Boolean lastPage) {
        super(fm);
        this.context = context;
        this.topicExpertsInArrayList = topicExpertsInArrayList;
        this.isRecentQuestions = isRecentQuestions;
        this.lastPage = lastPage;
    }

    /**
     * Worked example: 3 entries give 4 pages, with positions 0–2 showing data and position 3 as
     * the extra page; a null list gives one page.
     */
    @Override
    public int getCount() {
        if (topicExpertsInArrayList != null) {
            return topicExpertsInArrayList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TopicExpertInFragment();
        Bundle data = new Bundle();
        // The extra page is the one at position equal to the list size, or position 0 when the
        // list is null.
        if (topicExpertsInArrayList != null && position < topicExpertsInArrayList.size()) {
            // The argument keys are string literals, so anything reading them must use the same
            // spelling.
            data.putParcelable("TopicExpertsIn", topicExpertsInArrayList.get(position));
        } else {
            data.putBoolean("RecentQuestions", isRecentQuestions);
            data.putBoolean("lastPage", lastPage);
        }
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every existing page is stale, so notifyDataSetChanged
        // recreates all fragments and none keeps its earlier data.
        return POSITION_NONE;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}

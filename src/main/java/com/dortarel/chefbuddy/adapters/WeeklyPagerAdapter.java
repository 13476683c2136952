/*
 * Supplies one WeeklyFragment per SchedulerDay in the given list and remembers each created page
 * by its position. getItem adds the page to the map, and destroyItem removes it, so getFragment
 * returns null for pages the pager does not hold. updateFragment records a position and day and
 * then asks the pager to refresh.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.ui.fragments.WeeklyFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeeklyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the pages between creation and destruction, keyed by pager position.
     */
    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();

    private int mUpdatablePosition;
    private List<SchedulerDay> schedulerDataList;
    private SchedulerDay schedulerDay;
    private Context context;

    public WeeklyPagerAdapter(Context context, FragmentManager fm, List<SchedulerDay> schedulerDataList) {
        super(fm);
        this.context = context;
        this.schedulerDataList = schedulerDataList;
    }

    /**
     * Both destroyItem overloads drop the map entry, whichever one the pager calls.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
        mPageReferenceMap.remove(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mPageReferenceMap.remove(position);
    }

    @Override
    public int getCount() {
        // Reads the list reference passed to the constructor, so the page count follows changes to
        // that list after a refresh.
        return schedulerDataList.size();
    }

    public WeeklyFragment getFragment(int key) {
        return (WeeklyFragment) mPageReferenceMap.get(key);
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only its position.
        WeeklyFragment fragment = WeeklyFragment.newInstance(position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    public void updateFragment(int position, SchedulerDay schedulerDay) {
        mUpdatablePosition = position;
        this.schedulerDay = schedulerDay;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pages have no titles.
        return null;
    }
}

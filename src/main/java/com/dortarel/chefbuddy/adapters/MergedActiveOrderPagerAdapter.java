/*
 * Three-tab pager in which every tab is a new MergedActiveOrdersFragment that receives a date
 * range as yyyy-MM-dd UTC strings in its arguments. Today's tab gets today to today, tomorrow's
 * tab gets tomorrow to tomorrow, and the "OTHER" tab starts at the day after tomorrow with a null
 * endDate. The dates are computed when getItem runs, and FragmentPagerAdapter reuses fragments it
 * has already created, so a tab keeps its dates until its fragment is rebuilt. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment reaches the resumed
 * state.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.fragments.MergedActiveOrdersFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MergedActiveOrderPagerAdapter extends FragmentPagerAdapter
{
    private Context context;
    private int mUpdatablePosition;


    /**
     * Instantiates a new merged active order pager adapter.
     *
     * @param fm the fm
     */

    public MergedActiveOrderPagerAdapter(@NonNull FragmentManager fm)
    {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Parses the date as midnight UTC, adds one calendar day and formats it again, so the last day
     * of a month rolls over to the 1st of the next. Returns null if the input cannot be parsed.
     */
    private String getNextDayDate(String currentTime) {
        SimpleDateFormat formatter = null;
        String date = null;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            cal.setTime(formatter.parse(currentTime));
            cal.add(Calendar.DATE, 1);
            date = formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Calendar uses the device zone, but the instant is formatted in UTC, so near local midnight
     * the result can differ from the device's calendar date.
     */
    private String getTodayDateUTC() {
        SimpleDateFormat formatter = null;
        String date = null;
        Calendar cal = Calendar.getInstance();
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = formatter.format(cal.getTime());
        return date;
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        if (position == 0){
            Bundle bundle = new Bundle();
            bundle.putString("startDate", getTodayDateUTC());
            bundle.putString("endDate", getTodayDateUTC());
            Fragment fragment = new MergedActiveOrdersFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else if (position == 1){
            Bundle bundle = new Bundle();
            // Tomorrow is derived from today's UTC date string, so both ends use the same day.
            bundle.putString("startDate", getNextDayDate(getTodayDateUTC()));
            bundle.putString("endDate", getNextDayDate(getTodayDateUTC()));
            Fragment fragment = new MergedActiveOrdersFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 2){
            Bundle bundle = new Bundle();
            // Two calls to getNextDayDate move two days ahead; this tab alone passes a null
            // endDate.
            bundle.putString("startDate", getNextDayDate(getNextDayDate(getTodayDateUTC())));
            bundle.putString("endDate", null);
            Fragment fragment = new MergedActiveOrdersFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else{
            return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        // For FoodyLandingFragment instances, callService is triggered with the stored position.
        // The default result, POSITION_UNCHANGED, is still returned, so no fragment is rebuilt.
        if (object instanceof FoodyLandingFragment)
        {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        if (position == 0){
            return "TODAY";
        }else if (position == 1){
            return  "TOMORROW";
        } else if (position == 2){
            return "OTHER";
        } else{
            return super.getPageTitle(position);
        }
    }

    /**
     * Sets the updatable position.
     *
     * @param position the new updatable position
     */
    public void updateFragment(int position)
    {
        // notifyDataSetChanged makes the pager call getItemPosition for each fragment it holds,
        // which is where the stored position is used.
        mUpdatablePosition = position;

        notifyDataSetChanged();
    }
}

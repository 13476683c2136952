/*
 * Shows a week of scheduler days as a tab strip kept in step with a view pager, with one tab per
 * day up to a fixed count. Day data comes either from a parcelable list in the launching intent or
 * from a fetch keyed by the intent's hub id, and fetched days are sorted ascending before the
 * adapter is built. Tabs and pager drive each other through two listeners, and selecting a page
 * pushes that day's data into its fragment. After cart changes, the shared day list is refreshed
 * from the cart and the tabs are rebuilt so their red dot marks days with selected instances.
 * Leaving, or opening settings, with a non-empty cart first goes through a confirmation dialog.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.WeeklyPagerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.newmappers.SchedulerMapper;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.ui.dialogs.OrderClearDialog;
import com.dortarel.chefbuddy.ui.dialogs.PlannerClearDialog;
import com.dortarel.chefbuddy.ui.fragments.WeeklyFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WeeklyPlannerActivity extends ProceedCartActivity {
    /**
     * Read by the listeners, by tab building and by the update methods. While it is null the pager
     * is hidden and every tab is blank.
     */
    public List<SchedulerDay> schedulerDataList;
    private WeeklyPagerAdapter weeklyPagerAdapter;
    /**
     * Runs once the user confirms leaving with items in the cart. The current day list goes back
     * into the launching intent under the key that onCreate reads, and is returned as an OK
     * result.
     */
    public OrderClearDialog.ClearListener clearListener = new OrderClearDialog.ClearListener() {
        @Override
        public void onClearSelected() {
            Intent intent = getIntent();
            // The cast is needed because the extra API takes an ArrayList.
            intent.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedulerDataList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Empties the cart before opening weekly preferences for the stored hub id, then closes this
     * screen. This matches the settings path taken when the cart is already empty.
     */
    public PlannerClearDialog.ClearCartListener clearCartListener = new PlannerClearDialog.ClearCartListener() {
        @Override
        public void onClearCartSelected() {
            removeAllItems();
            Analytics.logEvent("Planner landing settings clicked");
            new Navigator(mContext).gotoWeeklyPreferencesActivty(preferences.getHubID());
            finish();
        }
    };

    /**
     * Overwritten by parseIntent, which yields null when the intent has no "hubId" extra.
     */
    private String hubId = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A position past the list end, or a null entry, gets an empty SchedulerDay, so the
            // fragment always receives a non-null day.
            if (schedulerDataList != null && schedulerDataList.size() > position && schedulerDataList.get(position) != null) {
                weeklyPagerAdapter.updateFragment(position, schedulerDataList.get(position));
            } else {
                weeklyPagerAdapter.updateFragment(position, new SchedulerDay());
            }
            // Keeps the tab strip in step with a swiped page. Selecting the tab fires the tab
            // listener, which sets the pager to the page it is already on.
            if (tabLayout.getTabAt(position) != null) {
                tabLayout.getTabAt(position).select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private SchedulerMapper.SchedulerListener schedulerListener = new SchedulerMapper.SchedulerListener() {
        @Override
        public void onSuccess(List<SchedulerDay> schedulerDataList) {
            // Sorted in place before it is stored, so index i of the list lines up with tab i and
            // page i.
            Collections.sort(schedulerDataList, SchedulerDay.ASC_COMPARATOR);
            WeeklyPlannerActivity.this.schedulerDataList = schedulerDataList;
            setPlannerAdapter();
        }
    };

    private void parseIntent(Intent intent) {
        hubId = intent.getStringExtra("hubId");
    }

    private void setCustomTabs() {
        // Remembers the selected tab so that rebuilding every tab to refresh dates and dots does
        // not jump back. With no tab selected the position is -1, getTabAt returns null and
        // nothing is reselected.
        int oldPosition = tabLayout.getSelectedTabPosition();
        tabLayout.getTabCount();
        tabLayout.removeAllTabs();
        // Always builds the fixed count of tabs, even when fewer days exist. getTabView leaves the
        // extra tabs blank.
        for (int i = 0; i < Constants.WEEKLY_PLANNER_DAY_COUNT; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getTabView(i));
            tabLayout.addTab(tab);
        }

        if (tabLayout.getTabAt(oldPosition) != null) {
            tabLayout.getTabAt(oldPosition).select();
        }
    }

    /**
     * The pager is set up before the tabs because reselecting a tab in setCustomTabs calls
     * viewPager.setCurrentItem. ViewPager does not report its first page, so page 0 is pushed to
     * its fragment by hand.
     */
    private void setPlannerAdapter() {
        setUpViewPager();
        setUpTabLayout();
        // The adapter is still null when the day list is null, and in that case there is no
        // fragment to fill.
        if (weeklyPagerAdapter != null) {
            pagerChangeListener.onPageSelected(0);
        }
    }


    private void setUpTabLayout() {
        tabLayout = findViewById(R.id.weekly_planner_tab_layout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        setCustomTabs();
    }

    private void setUpViewPager() {
        if (schedulerDataList != null) {
            viewPager = findViewById(R.id.weekly_planner_view_pager);
            weeklyPagerAdapter = new WeeklyPagerAdapter(mContext, getSupportFragmentManager(), schedulerDataList);
            viewPager.setAdapter(weeklyPagerAdapter);
            viewPager.addOnPageChangeListener(pagerChangeListener);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager = findViewById(R.id.weekly_planner_view_pager);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tab view from the day's "yyyy-MM-dd" date, parsed in GMT, showing the two-digit
     * day of the month ("dd") above the short weekday name ("EE"). The red dot shows only when
     * that day has selected instances.
     */
    public View getTabView(int position) {
        DateUtil dateUtil = new DateUtil();
        View tab = LayoutInflater.from(mContext).inflate(R.layout.custom_weekly_tab_layout, null);
        TextView day = tab.findViewById(R.id.weekly_tab_day);
        TextView date = tab.findViewById(R.id.weekly_tab_date);
        View redDot = tab.findViewById(R.id.weekly_tab_red_dot);
        if (schedulerDataList != null && schedulerDataList.size() > position) {
            day.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);
            Date date1;
            try {
                date1 = dateUtil.getDateFromString("yyyy-MM-dd", "GMT", schedulerDataList.get(position).getDate());
            } catch (ParseException e) {
                // An unparseable date falls back to the current time, so the tab shows today
                // instead of failing.
                date1 = new Date();
                e.printStackTrace();
            }
            date.setText(dateUtil.getStringOfDate("dd", date1));
            day.setText(dateUtil.getStringOfDate("EE", date1));
            if (schedulerDataList.get(position).areInstancesSelected()) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's layout space, so tab widths do not
                // change.
                redDot.setVisibility(View.INVISIBLE);
            }
        } else {
            day.setVisibility(View.INVISIBLE);
            date.setVisibility(View.INVISIBLE);
            redDot.setVisibility(View.INVISIBLE);
        }
        return tab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from order review, every day is refreshed from the cart and the tabs are
        // rebuilt before the visible fragment resets its adapters.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            if (weeklyPagerAdapter != null) {
                int position = viewPager.getCurrentItem();
                WeeklyFragment fragment = ((WeeklyPagerAdapter) viewPager.getAdapter()).getFragment(position);
                updateSchedulerDataList();
                fragment.resetDataInAdapters();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_weekly_planner);
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setUpToolBar();
        setToolBarTitle(getString(R.string.scheduler_title));
        displayBackIconOnToolBar();
        // Replaces the scheduler title set just before, so the weekly planner title is the one
        // shown.
        setToolBarTitle(getString(R.string.weekly_planner));
        // The key matches the one clearListener writes. A passed-in list is used in the order
        // given and is not re-sorted.
        if (getIntent().hasExtra("schedularDataList")) {
            schedulerDataList = getIntent().getExtras().getParcelableArrayList("schedularDataList");
            setPlannerAdapter();
        } else {
            SchedulerMapper schedulerMapper = new SchedulerMapper(mContext);
            schedulerMapper.fetchSchedulerDetails(hubId, schedulerListener);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weekly_planner_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.planner_menu_settings) {
            // A non-empty cart needs confirmation first, because the dialog's listener clears the
            // cart before navigating away.
            if (!CartUtil.getCart().getAllItems(true).isEmpty()) {
                new PlannerClearDialog(mContext, clearCartListener).show();
            } else {
                Analytics.logEvent("Planner landing settings clicked");
                new Navigator(mContext).gotoWeeklyPreferencesActivty(preferences.getHubID());
                finish();
            }
            return true;
        }

        // Returns true whatever the superclass returns, so every menu item counts as handled.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!CartUtil.getCart().getAllItems(true).isEmpty()) {
            new OrderClearDialog(mContext, clearListener).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refreshes a single slot, then hides the application-wide progress dialog.
     */
    public void updateSchedulerDataList(int index, int timeSlotIndex) {
        updateSchedulerDay(index, timeSlotIndex);
        FoodyBuddyApplication.hideProgressDialog();
    }

    /**
     * Refreshes one timeslot from the cart and writes it back into its day at the same index. It
     * then recomputes the day's selected flag and rebuilds the tabs so the dot matches. Both
     * indices must be in range, or List.get throws IndexOutOfBoundsException.
     */
    public void updateSchedulerDay(int index, int timeSlotIndex) {
        schedulerDataList.get(index).getSchedulerTimeslots().get(timeSlotIndex).updateFromCart(this);
        schedulerDataList.get(index).updateTimeSlot(schedulerDataList.get(index).getSchedulerTimeslots().get(timeSlotIndex), timeSlotIndex);
        schedulerDataList.get(index).updateInstanceSelected();
        setCustomTabs();
    }

    /**
     * Same refresh as updateSchedulerDay, applied to every slot of every day with a single tab
     * rebuild at the end. It needs a non-null list, which onActivityResult ensures by checking
     * that the adapter exists.
     */
    public void updateSchedulerDataList() {

        for (int i = 0; i < schedulerDataList.size(); i++) {
            for (int j = 0; j < schedulerDataList.get(i).getSchedulerTimeslots().size(); j++) {
                schedulerDataList.get(i).getSchedulerTimeslots().get(j).updateFromCart(this);
                schedulerDataList.get(i).updateTimeSlot(schedulerDataList.get(i).getSchedulerTimeslots().get(j), j);
            }
            schedulerDataList.get(i).updateInstanceSelected();
        }
        setCustomTabs();
    }
}

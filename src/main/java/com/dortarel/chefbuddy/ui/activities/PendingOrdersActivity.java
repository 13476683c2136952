/*
 * Shows pending orders in view pager tabs, and each tab label carries a count of that day's orders
 * from the local database. On create the activity reads the starting tab and the buddy flag from
 * the intent, builds the pager, binds the tab layout to it, and then asks OrdersMapper for orders
 * with the status "confirmed". The fetch listener reselects the saved tab and runs the same
 * page-selected path a swipe would, which refreshes that page's fragment and rebuilds every tab
 * label. Pull-to-refresh stores the current tab in the shared position field before it fetches
 * again. Returning with RESULT_OK from the mark-complete or order-details screens tells the
 * visible fragment to reload.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PendingOrdersPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.newmappers.OrdersMapper;
import com.dortarel.chefbuddy.retrofit.responses.OrdersResponse;
import com.dortarel.chefbuddy.ui.interfaces.PendingOrderEvents;
import com.dortarel.chefbuddy.ui.orders.PendingOrdersFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Information: This class shows today, tomorrow and other pending orders in tabs
 */

public class PendingOrdersActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PendingOrdersPagerAdapter viewPagerAdapter;

    /**
     * Tab to select after each fetch; it starts from the intent's "position" extra (default 0) and
     * is overwritten with the current page on pull-to-refresh.
     */
    private int position = 0;
    /**
     * Buddy flag kept as a string: "1" gives the pending title and the options menu, and any other
     * value gives the confirmed title and no menu; it defaults to "0" when the extra is absent.
     */
    private String isBuddy;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // resolve vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);

        FoodyBuddyApplication.setCurrentActvityContext(this);

        // Must run before the toolbar and menu setup, because both read isBuddy.
        parseIntentData(getIntent());

        /*initialize toolbar*/
        setUpToolBar();
        if(isBuddy.equals("1")){
            setToolBarTitle(getString(R.string.title_pending_orders_activity));
        } else {
            setToolBarTitle(getString(R.string.title_confirmed_orders_activity));
        }
        displayBackIconOnToolBar();

        /*initialize view*/
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pending_orders_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);

        // The pager is built before the tab layout because setupWithViewPager binds the tabs to
        // it, and both must exist before the fetch, since its listener selects a tab and rebuilds
        // the tab views.
        setUpViewPager();
        setUpTabLayout();
        fetchAndStorePendingOrders();

        /*reset notification count*/
        try {
            // Clears the launcher icon badge and the stored notification count; any exception is
            // swallowed so a launcher without badge support cannot stop the screen from opening.
            ShortcutBadger.removeCount(mContext);
            preferences.setNotificationCount(0);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(isBuddy.equals("1")){
            getMenuInflater().inflate(R.menu.menu_pending_orders, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_orders_complete:
                navigator.gotoMarkOrdersCompleteActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*fetch pending orders from server and save to database*/
    private void fetchAndStorePendingOrders() {
        // Results arrive in ordersListener, which updates the tabs whether the fetch succeeds or
        // fails.
        new OrdersMapper(mContext).fetchOrders(ordersListener, "confirmed", isBuddy,"0", "");
    }

    /*Listener for fetching order from server*/
    private OrdersMapper.OrdersListener ordersListener = new OrdersMapper.OrdersListener() {
        @Override
        public void onSuccess(OrdersResponse ordersResponse, int count) {
            // The spinner is only showing when a swipe started this fetch; the first fetch from
            // onCreate shows none.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Position must be a valid tab index, or getTabAt returns null. onPageSelected is
            // called directly because reselecting the tab that is already current fires no
            // page-change event. Example: refreshing on tab 1 stores position 1, tab 1 is still
            // current after the fetch, and only the direct call refreshes its fragment and the
            // counts.
            tabLayout.getTabAt(position).select();
            pagerChangeListener.onPageSelected(position);
        }

        @Override
        public void onError() {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // On failure the labels are still rebuilt, from whatever the local database already
            // holds.
            setCustomTabs();
        }
    };

    /**
     * Get the current fragment shown at the associated position
     * @return PendingOrdersFragment fragment shown at the associated position
     */
    @Nullable
    private PendingOrdersFragment getCurrentFragment() {
        if (viewPager != null) {
            // The tag follows the "android:switcher:<pager id>:<index>" naming
            // FragmentPagerAdapter uses for its pages. The method returns null if the pager does
            // not exist yet, if no fragment has that tag, or if the fragment is of another type.
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.pending_orders_view_pager + ":" +
                            viewPager.getCurrentItem());
            if (currentFragment instanceof PendingOrdersFragment) {
                return (PendingOrdersFragment) currentFragment;
            }
        }

        return null;
    }

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Saves the current page so ordersListener returns to it once the new data is in.
            position = viewPager.getCurrentItem();
            fetchAndStorePendingOrders();
        }
    };

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Called by real swipes and directly by ordersListener; it tells the adapter which
            // page to refresh and then rebuilds all tab labels so their counts match the database.
            viewPagerAdapter.updateFragment(position);
            setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Initialize position and buddy flag received from the intent
     * @param intent intent received on activity creation
     */
    private void parseIntentData(Intent intent) {
        position = intent.getIntExtra("position", 0);
        if(intent.hasExtra("is_buddy")) {
            isBuddy = intent.getStringExtra("is_buddy");
        } else {
            isBuddy = "0";
        }
    }

    private void setCustomTabs() {
        // Each custom view is cleared before a fresh one is set, so every label is rebuilt with
        // current counts; tabs the layout reports as null are skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(getTabView(i));
            }
        }
    }

    /**
     * Setup tab layout to be used for tabs to be shown for pending order view pager
     */
    private void setUpTabLayout() {
        /*set things up for tab layout*/
        tabLayout = (TabLayout) findViewById(R.id.pending_orders_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Setup view pager to be used for showing pending orders
     */
    private void setUpViewPager() {
        viewPager = (ViewPager) findViewById(R.id.pending_orders_view_pager);
        // Keeps pages up to four positions from the current one alive, so none of the three
        // positions getTabView supports is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPagerAdapter = new PendingOrdersPagerAdapter(mContext, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    /**
     * Get the custom tab view to be shown at particular position
     * @param position position for which to get the tab view
     * @return tab view
     */
    public View getTabView(int position) {
        // Position must be 0, 1 or 2, matching the three parallel arrays: 0 maps to "today", 1 to
        // "tomorrow" and 2 to "other". The label is the tab title, " - ", then the count of that
        // day's orders with status request_confirmed or confirmed; a today count of 3 gives the
        // today title followed by " - 3".
        View tabView = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_tab_pending_orders, null);
        TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_text_view);

        String[] key = { "today" ,"tomorrow","other"};
        String [] status={"request_confirmed","confirmed"};

        int [] tabTextResIds = { R.string.tab_orders_today, R.string.tab_orders_tomorrow,
                R.string.tab_orders_date };
        tabTextView.setText(getString(tabTextResIds[position])+" - "+
                new PendingOrderOperations(mContext).getDaysOrdersCount(key[position],status));

        return tabView;
    }

    /**
     * Rewrites the text of an existing tab view in place instead of inflating a new one; it uses
     * the same keys, statuses and 0 to 2 range as the other overload.
     */
    public View getTabView(View tabView,int position) {
        TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_text_view);

        String[] key = { "today" ,"tomorrow","other"};
        String [] status;
        status = new String[] { "request_confirmed", "confirmed"};

        int [] tabTextResIds = { R.string.tab_orders_today, R.string.tab_orders_tomorrow,
                R.string.tab_orders_date };
         tabTextView.setText(getString(tabTextResIds[position])+" - "+ new PendingOrderOperations(mContext).getDaysOrdersCount(key[position],status));

        return tabView;
    }

    /**
     * Only tabs that already have a custom view are updated, so nothing changes until
     * setCustomTabs has run at least once.
     */
    public void updateTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getCustomView() != null) {
                    tab.setCustomView(getTabView(tab.getCustomView(), i));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity again as the application's current context whenever it returns
        // to the foreground.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoodyBuddyApplication.setCurrentActvityContext(this);

        /*refresh the currently shown fragment*/
        if (requestCode == Constants.REQUEST_CODE_MARK_ORDERS_COMPLETE
                && resultCode == Activity.RESULT_OK) {
            // After orders are marked complete, reloads the visible fragment with the selected tab
            // index; nothing happens if the fragment is not found or does not implement
            // PendingOrderEvents.
            if (getCurrentFragment() instanceof PendingOrderEvents) {
                ((PendingOrderEvents) getCurrentFragment())
                        .fragmentVisible(tabLayout.getSelectedTabPosition());
            }
        }

        /*refresh the currently shown fragment*/
        if (requestCode == Constants.REQUEST_CODE_ORDER_DETAILS
                && resultCode == Activity.RESULT_OK) {
            if (getCurrentFragment() instanceof PendingOrderEvents) {
                ((PendingOrderEvents) getCurrentFragment())
                        .fragmentVisible(tabLayout.getSelectedTabPosition());
            }
        }
    }

    public String getIsBuddy() {
        return isBuddy;
    }
}

/*
 * Shows merged active orders in three pager tabs for today, tomorrow and later, with each tab
 * label showing an order count fetched from the server. onCreate sets up the pager first, then
 * links the tab layout to it, then requests the counts. When the counts arrive they are stored in
 * tabOrderCount and every tab's custom view is rebuilt. Unless a fragment made the request, the
 * tab given by the "pagerPosition" intent extra is then selected. Each page change asks the
 * adapter to update that page's fragment and rebuilds the tab labels. Activity results are passed
 * on to every attached fragment.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedActiveOrderPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity shows the active merged orders in tabs
 * for Today, Tomorrow and later
 */
public class MergedActiveOrdersActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MergedActiveOrderPagerAdapter viewPagerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Counts by tab index: 0 is today, 1 is tomorrow and 2 is later, the same order as the names
     * in getTabView.
     */
    private int[] tabOrderCount = new int[3];
    /**
     * Tab to open once counts arrive. It comes from the "pagerPosition" intent extra and defaults
     * to the first tab.
     */
    private int position = 0;

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Tells the adapter which fragment is now shown, then redraws all labels so they use
            // the current counts.
            viewPagerAdapter.updateFragment(position);
            setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void findViews() {

        tabLayout = findViewById(R.id.pending_orders_tab_layout);
        viewPager = findViewById(R.id.pending_orders_view_pager);

    }

    /**
     * Formats the current moment as a yyyy-MM-dd date in UTC rather than the device's zone. At
     * 01:00 local time in a UTC+2 zone, this gives the previous day's date.
     */
    private String getTodayDateUTC() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Set up custom view for tab layout
     */
    private void setCustomTabs() {

        // Rebuilds every tab's view, so each label is regenerated from tabOrderCount at the time
        // of the call.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {

            TabLayout.Tab tab = tabLayout.getTabAt(index);

            if (tab != null) {
                // Clears the old custom view before setting a freshly inflated one with the
                // current count.
                tab.setCustomView(null);
                tab.setCustomView(getTabView(index));
            }
        }
    }

    /**
     * Set up tab layout
     */
    private void setUpTabLayout() {

        // Runs after setUpViewPager in onCreate, so the pager already has its adapter when the
        // tabs are linked to it.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Set up View Pager
     */
    private void setUpViewPager() {

        viewPager.setOffscreenPageLimit(4);
        viewPagerAdapter = new MergedActiveOrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // pagerChangeListener is registered here. It is also called by hand after the counts
        // arrive.
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    /**
     * Public so fragments can request fresh counts. When isFromFragment is true, the tab is not
     * reselected, so the user stays on the current tab. hubIds is passed through to the
     * request; onCreate sends an empty string.
     */
    public void getOrderCounts(String hubIds, final boolean isFromFragment) {

        // Requests the today, tomorrow and later counts for the current user, with today's UTC
        // date and the given hubIds. The progress dialog opened here is hidden in both callbacks.
        TrendingImageService service =
                TrendingImageApiClient.getClient(this).create(TrendingImageService.class);

        Call<MergedActiveOrderCountResponse> call = service.getMergedActiveOrderCounts(
                preferences.getAccessToken(),
                preferences.getUserID(),
                getTodayDateUTC(),
                hubIds,
                "0");

        FoodyBuddyApplication
                .showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<MergedActiveOrderCountResponse>() {
            @Override
            public void onResponse(Call<MergedActiveOrderCountResponse> call, Response<MergedActiveOrderCountResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // The counts and labels change only when the HTTP call succeeded, the body reports
                // success and count data is present. Otherwise, and on failure, the labels keep
                // their previous counts.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getMergedActiveOrderCountData() != null) {
                    tabOrderCount[0] = response.body().getMergedActiveOrderCountData().getTodayOrders();
                    tabOrderCount[1] = response.body().getMergedActiveOrderCountData().getTomorrowOrders();
                    tabOrderCount[2] = response.body().getMergedActiveOrderCountData().getLaterOrders();

                    setCustomTabs();

                    if (!isFromFragment) {
                        // Selects the tab from the intent extra. onPageSelected is then called
                        // directly, because the pager reports no page change when that tab is
                        // already current, and the adapter update would otherwise be skipped.
                        tabLayout.getTabAt(position).select();
                        pagerChangeListener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<MergedActiveOrderCountResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Inflates one tab label for index 0, 1 or 2 by combining the tab name with its count. Today
     * with 5 orders shows as the tab_orders_today text followed by " - 5".
     */
    public View getTabView(int position) {

        @SuppressLint("InflateParams")
        View tab = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_pending_orders,
                null);

        TextView tabTextView = tab.findViewById(R.id.tab_text_view);

        int[] tabNames = new int[]{R.string.tab_orders_today,
                R.string.tab_orders_tomorrow, R.string.tab_orders_date};

        tabTextView.setText(getString(tabNames[position]) + " - " + tabOrderCount[position]);

        return tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merged_active_orders);

        // Read before the counts request starts, so the response callback can select this tab.
        position = getIntent().getIntExtra("pagerPosition", 0);

        setUpToolBar();
        setToolBarTitle("Orders Received");
        changeBackIcon(R.drawable.back_white);

        findViews();

        setUpViewPager();

        setUpTabLayout();

        // An empty hubIds string and false, so the saved tab is selected once the counts arrive.
        getOrderCounts("", false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Each fragment held by the support fragment manager receives the same request code,
        // result code and data, and decides for itself whether the result applies.
        for (Fragment fragment : fm.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

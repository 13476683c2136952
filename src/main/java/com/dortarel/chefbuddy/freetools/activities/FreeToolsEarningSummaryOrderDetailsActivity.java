/*
 * Lists orders for one period as tabbed pages. The intent supplies dayFilter, startTime, endTime
 * and position. dayFilter picks the toolbar title, and the time bounds go to
 * FreeToolsEarningPaymentPagerAdapter, which builds the pages. As on the summary screen, the
 * starting tab is selected after a 100 ms delay, and every page selection refreshes that fragment.
 * Activity results reaching this screen are passed on to each attached fragment.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsEarningPaymentPagerAdapter;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class FreeToolsEarningSummaryOrderDetailsActivity extends BaseActivity {

    private TabLayout tabLayout;
    private String dayFilter;
    private String startTime;
    private String endTime;

    /**
     * Starting tab index, overwritten from the "position" extra with 0 as fallback.
     */
    private int position = 0;

    private FreeToolsEarningPaymentPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            pagerAdapter.updateFragment(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_earning_summary_order_details);

        dayFilter = getIntent().getStringExtra("dayFilter");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        position = getIntent().getIntExtra("position", 0);

        findViews();
        setUpToolBar();

        changeBackIcon(R.drawable.back_white);

        // The title is set only for a non-empty filter; null or "" leaves whatever setUpToolBar
        // shows. "week" and "month" get their own titles, and any other value, such as "all", gets
        // the total-orders title.
        if (dayFilter != null && !dayFilter.isEmpty()) {
            if (dayFilter.equals("week")) {
                setToolBarTitle(getFTString("ftesod_orders_this_week", R.string.ftesod_orders_this_week));
            } else if (dayFilter.equals("month")) {
                setToolBarTitle(getFTString("ftesod_orders_this_month", R.string.ftesod_orders_this_month));
            } else {
                setToolBarTitle(getFTString("ftesod_total_orders", R.string.ftesod_total_orders));
            }
        }

        // Keeps three pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(3);
        // The time bounds are passed through as received; if an extra is missing they arrive as
        // null.
        pagerAdapter = new FreeToolsEarningPaymentPagerAdapter(getSupportFragmentManager(), startTime, endTime, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
        tabLayout.setupWithViewPager(viewPager);

        new Handler().postDelayed(() -> selectInitialPage(), 100);
    }

    /**
     * Moves to the requested tab and refreshes it directly, since setCurrentItem on the tab
     * already shown (for example 0) does not fire onPageSelected.
     */
    private void selectInitialPage() {
        viewPager.setCurrentItem(position);
        pagerAdapter.updateFragment(position);
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.pending_orders_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.orders_view_pager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each fragment in the support manager receives every result, not only the one that made
        // the request, so a fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}

/*
 * Shows an earnings summary as swipeable tabbed pages: a ViewPager backed by
 * FreeToolsEarningSummaryPagerAdapter, with a TabLayout bound to it. The starting tab comes from
 * the "position" intent extra. After a 100 ms delay the pager moves to that tab and the adapter
 * refreshes it. Each later page selection triggers the same refresh through the page-change
 * listener.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsEarningSummaryPagerAdapter;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class FreeToolsEarningSummaryActivity extends BaseActivity {

    private TabLayout earningSummaryTabLayout;
    private ViewPager earningSummaryViewPager;
    private FreeToolsEarningSummaryPagerAdapter pagerAdapter;
    /**
     * Index of the tab to open first, read from the launching intent; 0 when the extra is absent.
     */
    private int position;

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Asks the adapter to refresh the fragment at the newly selected index each time the
            // user switches tabs.
            pagerAdapter.updateFragment(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_earning_summary);
        position = getIntent().getIntExtra("position", 0);
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("ftes_earnings_summary", R.string.ftes_earnings_summary));
        changeBackIcon(R.drawable.back_white);

        // Keeps up to four pages on each side of the current one alive, so swiping back to them
        // does not rebuild them.
        earningSummaryViewPager.setOffscreenPageLimit(4);
        pagerAdapter = new FreeToolsEarningSummaryPagerAdapter(getSupportFragmentManager(), FreeToolsEarningSummaryActivity.this);
        earningSummaryViewPager.setAdapter(pagerAdapter);
        earningSummaryViewPager.addOnPageChangeListener(pagerChangeListener);
        // Called after setAdapter because the tabs are built from the adapter's pages.
        earningSummaryTabLayout.setupWithViewPager(earningSummaryViewPager);

        new Handler().postDelayed(() -> selectInitialPage(), 100);
    }

    private void selectInitialPage() {
        // setCurrentItem on the index already shown (for example 0) fires no onPageSelected, so
        // the fragment is also updated explicitly on the next line.
        earningSummaryViewPager.setCurrentItem(position);
        pagerAdapter.updateFragment(position);
    }

    private void findViews() {
        earningSummaryTabLayout = (TabLayout) findViewById(R.id.pending_orders_tab_layout);
        earningSummaryViewPager = (ViewPager) findViewById(R.id.earning_summary_view_pager);
    }
}

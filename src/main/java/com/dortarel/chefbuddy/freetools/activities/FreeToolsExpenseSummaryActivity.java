/*
 * Hosts a tabbed expense summary whose tabs are pages of a ViewPager backed by
 * FreeToolsExpenseSummaryPagerAdapter. onCreate reads the starting tab from the "position" intent
 * extra (default 0), builds the pager and tabs, and after a 100 ms delay selects that tab and
 * calls updateFragment on it. Only after that first call does the page listener pass later
 * selections on to updateFragment, through the allowUpdateFragment flag.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsExpenseSummaryPagerAdapter;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Free tools expense summary activity
 */
public class FreeToolsExpenseSummaryActivity extends BaseActivity {

    private TabLayout expenseSummaryTabLayout;
    private ViewPager expenseSummaryViewPager;
    private FreeToolsExpenseSummaryPagerAdapter pagerAdapter;
    private int position;
    /**
     * Stays false until restoreSelectedPage has run, so the listener ignores page changes made
     * before then.
     */
    private Boolean allowUpdateFragment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_earning_summary);
        position = getIntent().getIntExtra("position", 0);
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("ftes_expense_summary",
                R.string.ftes_expense_summary));
        changeBackIcon(R.drawable.back_white);

        // Keeps up to four pages on each side of the current one alive.
        expenseSummaryViewPager.setOffscreenPageLimit(4);
        pagerAdapter = new FreeToolsExpenseSummaryPagerAdapter(getSupportFragmentManager());
        expenseSummaryViewPager.setAdapter(pagerAdapter);
        expenseSummaryViewPager.addOnPageChangeListener(pagerChangeListener);

        expenseSummaryTabLayout.setupWithViewPager(expenseSummaryViewPager);
        // The starting tab is selected 100 ms after onCreate and not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreSelectedPage();

            }
        }, 100);

    }

    /**
     * Any onPageSelected raised by setCurrentItem is skipped because the flag is still false, so
     * updateFragment runs once here, explicitly, for the starting page.
     */
    private void restoreSelectedPage() {
        expenseSummaryViewPager.setCurrentItem(position);
        pagerAdapter.updateFragment(position);
        allowUpdateFragment = true;
    }

    private void findViews() {
        expenseSummaryTabLayout = (TabLayout) findViewById(R.id.pending_orders_tab_layout);
        expenseSummaryViewPager = (ViewPager) findViewById(R.id.earning_summary_view_pager);
    }

    /**
     * Page change listener
     */
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager
            .OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs after the delayed restore; before then, selections do not reach the adapter.
            if (allowUpdateFragment)
                pagerAdapter.updateFragment(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}

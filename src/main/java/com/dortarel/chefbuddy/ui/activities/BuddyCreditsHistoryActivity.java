/*
 * Shows the Buddy Credit history as tabbed pages. After the toolbar is set up, a pager adapter is
 * attached to the view pager, and the tab layout is then linked to that pager so the tabs follow
 * its pages.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyCreditPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class BuddyCreditsHistoryActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BuddyCreditPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_credits_history);

        setUpToolBar();
        setToolBarTitle("Buddy Credit History");
        changeBackIcon(R.drawable.back_white);

        // The pager must be set up first, because setUpTabLayout links the tabs to the viewPager
        // field.
        setUpViewPager();
        setUpTabLayout();
    }

    private void setUpTabLayout() {
        tabLayout = findViewById(R.id.pending_orders_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpViewPager() {
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so switching tabs doesn't
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new BuddyCreditPagerAdapter(BuddyCreditsHistoryActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }
}

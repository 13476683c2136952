/*
 * Hosts the help section as tabs over a ViewPager whose pages come from BuddyHelpPagerAdapter.
 * onCreate stores the HelpData and the starting page index from the intent, builds the pager and
 * then binds the tab layout to it. That order matters because setupWithViewPager reads the
 * viewPager field, which stays null until setUpViewPager runs. The data stays on the activity and
 * is exposed through getBuddyHelpData.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyHelpPagerAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.google.android.material.tabs.TabLayout;

public class BuddyHelpActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BuddyHelpPagerAdapter pagerAdapter;
    private int position = 0;
    private HelpData buddyHelpData;
    /**
     * Defaults to 0, the first page, when the intent has no extra.
     */
    private int pagerPosition = 0;

    /**
     * Needs tabLayout already bound to the pager with at least three tabs, since each getTabAt
     * result is used directly.
     */
    private void createTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(BuddyHelpActivity.this).inflate(R.layout.custom_tab_layout, null);
        tabOne.setText("TUTORIALS");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tutorial_tab_icon, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(BuddyHelpActivity.this).inflate(R.layout.custom_tab_layout, null);
        tabOne.setText("FAQ");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.faq_tab_icon, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(BuddyHelpActivity.this).inflate(R.layout.custom_tab_layout, null);
        tabOne.setText("CONTACT US");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.contact_us_tab_icon, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    public HelpData getBuddyHelpData() {
        return buddyHelpData;
    }

    private void setUpTabLayout() {
        tabLayout = findViewById(R.id.pending_orders_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpViewPager() {
        viewPager = findViewById(R.id.help_view_pager);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new BuddyHelpPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Opens on the page the intent asks for, for example 1 when arriving from the answer
        // screen's go-back row.
        viewPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_help);
        buddyHelpData = (HelpData) getIntent().getSerializableExtra("helpData");
        pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
        setUpToolBar();
        setToolBarTitle("Help");
        changeBackIcon(R.drawable.back_white);
        setUpViewPager();
        setUpTabLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}

/*
 * Tutorial screen: an adapter built with the fragment manager and this activity fills a ViewPager,
 * and a TabLayout is linked to that pager.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestDishesPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class RequestDishesFTUEActivity extends BaseActivity{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RequestDishesPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_dishes_ftue);
        viewPager = findViewById(R.id.request_tutorial_viewpager);
        tabLayout = findViewById(R.id.request_tutorial_tablayout);

        pagerAdapter = new RequestDishesPagerAdapter(getSupportFragmentManager(),RequestDishesFTUEActivity.this);
        viewPager.setAdapter(pagerAdapter);

        // Passing true makes the TabLayout rebuild its tabs whenever the adapter reports a change
        // to its data.
        tabLayout.setupWithViewPager(viewPager, true);

    }
}

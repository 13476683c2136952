package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.SmartScanParentPagerAdapter;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Smart Scan: insights into customers (tab 0) and products (tab 1). The "position" extra picks
 * the tab to open; a missing or null one opens customers.
 */
public class SmartScanParentActivity extends BaseActivity {

    private ViewPager viewPager;
    private SmartScanParentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_scan_parent);
        setUpToolBar();
        setToolBarTitle(getFTString("smart_scan", R.string.smart_scan));
        displayBackIconOnToolBar();

        viewPager = findViewById(R.id.smart_scan_view_pager);
        TabLayout tabLayout = findViewById(R.id.smart_scan_tab_layout);
        pagerAdapter = new SmartScanParentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The customers page reloads each time it is shown again.
                pagerAdapter.updateFragment(position);
            }
        });

        Object position = getIntent().getExtras() != null ? getIntent().getExtras().get("position") : null;
        if (position instanceof Integer && (Integer) position > 0 && (Integer) position < pagerAdapter.getCount()) {
            viewPager.setCurrentItem((Integer) position);
        }
        // The opening page gets no onPageSelected, so it is loaded once the pager is laid out with its pages.
        viewPager.post(() -> pagerAdapter.updateFragment(viewPager.getCurrentItem()));
    }

    /**
     * Both pages start screens through Navigator; each page checks the request code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

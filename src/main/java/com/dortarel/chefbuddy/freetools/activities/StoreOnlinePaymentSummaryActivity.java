/*
 * Shows the online payment screens as ViewPager pages with SmartTabLayout tabs. Whenever a page is
 * selected, and once shortly after creation, it looks up the fragment on the current page and
 * calls callService(0) on it if it is a transaction or payment settings fragment. Activity results
 * are passed on to every fragment attached to the activity.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.StoreOnlinePaymentPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.StoreOnlineTransactionFragment;
import com.dortarel.chefbuddy.freetools.fragments.StorePaymentSettingsFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StoreOnlinePaymentSummaryActivity extends BaseActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private StoreOnlinePaymentPagerAdapter pagerAdapter;
    /**
     * Index of the last selected page. It starts at 0, which is also the page shown first.
     */
    private int tabPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_online_payment_summary);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("online_payments", R.string.online_payments));
        changeBackIcon(R.drawable.back_white);

        pagerAdapter = new StoreOnlinePaymentPagerAdapter(getSupportFragmentManager(), this);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when the user swipes away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(tabPosition);
        // The listener is registered on the tab layout, which is bound to the pager and receives
        // its page changes.
        tabLayout.setOnPageChangeListener(pageChangeListener);

        // The first page is shown without a selection callback, so the first load is triggered by
        // hand. The 100 ms delay gives the pager time to add its fragments, which lets the tag
        // lookup find one.
        viewPager.postDelayed(this::refreshCurrentTab, 100);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            tabPosition = i;
            getCurrentFragment();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void refreshCurrentTab() {
        pageChangeListener.onPageSelected(tabPosition);
    }

    private void findViews() {
        tabLayout = findViewById(R.id.viewpagerTab);
        viewPager = findViewById(R.id.viewpager);
    }

    private void getCurrentFragment() {
        if (viewPager != null) {
            // The tag is built from the pager id and the current position. If no fragment is
            // registered under it, the lookup gives null and no load is started.
            String tag = "android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem();
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (currentFragment instanceof StoreOnlineTransactionFragment) {
                ((StoreOnlineTransactionFragment) currentFragment).callService(0);
            } else if (currentFragment instanceof StorePaymentSettingsFragment) {
                ((StorePaymentSettingsFragment) currentFragment).callService(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, so each fragment must check the request
        // code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

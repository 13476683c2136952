/*
 * Hosts a two-tab screen for private kitchens, "discover new" and "your kitchens", backed by a
 * ViewPager and KitchensPagerAdapter. onCreate sets up the toolbar, then the pager, then links the
 * tabs to it, then replaces each tab's view with a custom one whose colour marks the selection;
 * tabs must exist before setCustomTabs can style them. A page change tells the adapter which
 * fragment is current, syncs the tab selection, repaints the tabs and rebuilds the options menu,
 * which shows search only on the first tab. Returning from the buddy profile screen rebuilds the
 * pager and restores the page that was showing.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.KitchensPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.tabs.TabLayout;

public class PrivateKitchensFoodyLandingPageActivity extends BaseActivity {
    private ViewPager kitchensPager;
    private KitchensPagerAdapter kitchensPagerAdapter;
    private TabLayout kitchensTabLayout;
    private LinearLayoutManager mLayoutManager;

    private ViewPager.OnPageChangeListener pagerChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Lets the adapter react to the newly shown page before the tabs are repainted.
            kitchensPagerAdapter.updateFragment(position);
            TabLayout.Tab selectedTab = kitchensTabLayout.getTabAt(position);
            // Selecting only when the tab is not already selected avoids re-triggering selection
            // for a tab that setupWithViewPager has already moved to.
            if (selectedTab != null && !selectedTab.isSelected()) {
                selectedTab.select();
            }
            setCustomTabs();
            // Forces onCreateOptionsMenu to run again, so the search item's visibility follows the
            // new tab.
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initializeViews() {
        kitchensPager = findViewById(R.id.private_kitchens_pager);
        kitchensTabLayout = findViewById(R.id.kitchens_tab_layout);
    }

    /**
     * Uses tab 0 as the selected position when the TabLayout reports -1, meaning no tab is
     * selected. The old custom view is cleared before the new one is set.
     */
    private void setCustomTabs() {
        int selectedPosition = 0;
        if (kitchensTabLayout.getSelectedTabPosition() != -1) {
            selectedPosition = kitchensTabLayout.getSelectedTabPosition();
        }
        for (int i = 0; i < kitchensTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = kitchensTabLayout.getTabAt(i);

            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(getTabView(i, selectedPosition));
            }
        }
    }

    private void setUpTabLayout() {
        kitchensTabLayout.setupWithViewPager(kitchensPager);
    }

    private void setUpViewPager() {
        // Keeps up to four pages on each side of the current one alive, so with two tabs neither
        // fragment is destroyed while swiping.
        kitchensPager.setOffscreenPageLimit(4);
        kitchensPagerAdapter = new KitchensPagerAdapter(this, getSupportFragmentManager());
        kitchensPager.setAdapter(kitchensPagerAdapter);
        kitchensPager.addOnPageChangeListener(pagerChangeListener);
        // A true "managePKByDefault" extra opens on page 1, the "your kitchens" tab; otherwise the
        // pager stays on page 0.
        if (getIntent() != null && getIntent().hasExtra("managePKByDefault") && getIntent().getBooleanExtra("managePKByDefault", false)) {
            kitchensPager.setCurrentItem(1);
        }
    }

    public void discoverKitchens() {
        kitchensPager.setCurrentItem(0);
    }

    /**
     * tabTitles has two entries, so only positions 0 and 1 are valid; a third tab would throw
     * ArrayIndexOutOfBoundsException. The selected tab is drawn in white and the others in the
     * dimmer colour.
     */
    public View getTabView(int position, int selectedPosition) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_pending_orders, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_text_view);
        int[] tabTitles = new int[]{R.string.discover_new, R.string.your_kitchens};

        if (position == selectedPosition) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.ef_white));
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.primary_opacity_54));
        }
        tv.setText(getString(tabTitles[position]));
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoodyBuddyApplication.setCurrentActvityContext(this);

        // For request code 1034 the adapter is told its data changed and the tab views are
        // rebuilt, since the change can reset them.
        if (requestCode == 1034) {
            kitchensPagerAdapter.notifyDataSetChanged();
            setCustomTabs();
        }

        // A new adapter and listener are installed and the tabs are relinked, so the page index is
        // captured first and restored afterwards.
        if (requestCode == Constants.REQUEST_CODE_BUDDY_PROFILE) {
            int currentItem = kitchensPager.getCurrentItem();

            setUpViewPager();
            setUpTabLayout();
            setCustomTabs();

            if (currentItem != -1) {
                kitchensPager.setCurrentItem(currentItem);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchens_foody_lanidng_page);
        FoodyBuddyApplication.setCurrentActvityContext(this);

        setUpToolBar();
        displayBackIconOnToolBar();
        initializeViews();
        setUpViewPager();
        setUpTabLayout();
        setCustomTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.request_dish_search_only_option, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        // Reads the tab selection at menu-build time, which is why page changes call
        // invalidateOptionsMenu.
        if (kitchensTabLayout.getSelectedTabPosition() == 0) {
            searchMenuItem.setVisible(true);
        } else {
            searchMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                navigator.gotoSearchKitchensScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}

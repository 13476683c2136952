/*
 * Shows dish categories as tabs over a pager of PopularDishesFragment pages, and keeps one
 * SelectedFilters object that it hands to the page on screen whenever the filters change. onCreate
 * gives the layout to the parent before super.onCreate, reads the hub and category ids from the
 * intent, builds the pager and then the tabs, and finally moves to the requested category. Each
 * page selection lets the adapter update that page and rebuilds every tab view, so the highlight
 * follows the selection. Results from the detail, filter, order-review and profile screens come
 * back through onActivityResult and are passed to the current fragment when one can be found.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestDishLandingPagerAdapter;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.fragments.PopularDishesFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class RequestDishLandingPage extends ProceedCartActivity implements View.OnClickListener {
    static {
        // The static block runs once, when the class is loaded, before any instance is created,
        // and allows vector drawables to be loaded from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RequestDishLandingPagerAdapter viewPagerAdapter;

    /**
     * Shared filter state: the filter screen's result replaces the whole object, while the clear
     * icon resets it in place; getSelectedFilters returns this same reference.
     */
    private SelectedFilters selectedFilters;
    private LinearLayout filterClearLayout;
    private TextView selectedFiltersText;

    private String hubId;
    private String initialCategoryId;

    /**
     * onPageSelected here is also called directly from getDataFromIntent, so it must cope with
     * being run for a page that is already current.
     */
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter updates the newly selected page first, then all tabs are restyled so
            // only the selected one is bold and fully opaque.
            viewPagerAdapter.updateFragment(position);
            setCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Returns null when the pager is not set up yet, when no fragment has been attached under the
     * current position's tag, or when that fragment is of another type; every caller checks for
     * null before using it.
     */
    private PopularDishesFragment getCurrentFragment() {
        if (viewPager != null) {
            // Tag under which the pager adapter registers the fragment at the current position
            String name = "android:switcher:" + R.id.request_dish_view_pager + ":" + viewPager.getCurrentItem();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
            if (fragment instanceof PopularDishesFragment)
                return (PopularDishesFragment) fragment;
        }
        return null;
    }

    /**
     * Either extra may be absent, which leaves the field null; initialCategoryId is then passed as
     * null to getTabPosition.
     */
    private void parseIntentData(Intent intent) {
        hubId = intent.getStringExtra("hubId");
        initialCategoryId = intent.getStringExtra("category_id");
    }

    /**
     * Jumps to the tab of the requested category, then replays the selection 100 ms later on the
     * main thread. ViewPager raises no selection event when the target page is already current
     * (for example, a category on tab 0), so the replay makes sure updateFragment and the tab
     * rebuild still run.
     */
    private void getDataFromIntent(Intent newIntent) {
        viewPager.setCurrentItem(viewPagerAdapter.getTabPosition(initialCategoryId));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerChangeListener.onPageSelected(viewPagerAdapter.getTabPosition(initialCategoryId));
            }
        }, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: findViews must run before setSelectedFiltersLayout, which reads the
        // banner views; the pager must exist before the tab layout is linked to it; and
        // getDataFromIntent needs both the adapter and the parsed category id.
        setActivityLayout(R.layout.activity_request_dish_landing_page);
        super.onCreate(savedInstanceState);
        parseIntentData(getIntent());
        setUpToolBar();
        setToolBarTitle(getString(R.string.top_categories));
        displayBackIconOnToolBar();
        selectedFilters = new SelectedFilters();
        findViews();
        setUpViewPager();
        setUpTabLayout();
        setSelectedFiltersLayout();
        getDataFromIntent(getIntent());
    }

    private void findViews() {
        filterClearLayout = (LinearLayout) findViewById(R.id.foody_landing_filter_clear_layout);
        findViewById(R.id.foody_landing_clear_filters_image_view).setOnClickListener(this);
        selectedFiltersText = (TextView) findViewById(R.id.foody_landing_selected_filters_text_view);
    }

    private void setUpViewPager() {
        viewPager = (ViewPager) findViewById(R.id.request_dish_view_pager);
        // Keeps up to six pages on each side of the current one alive, so switching between nearby
        // categories does not destroy and recreate their fragments.
        viewPager.setOffscreenPageLimit(6);
        viewPagerAdapter = new RequestDishLandingPagerAdapter(mContext, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    private void setUpTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.request_dish_tab_layout);
        // setupWithViewPager creates one plain tab per adapter page; setCustomTabs then replaces
        // each tab's view with the icon-and-label layout.
        tabLayout.setupWithViewPager(viewPager);
        setCustomTabs();
    }

    /**
     * Builds one tab view. The dish-type list is read from the local database on each call, so a
     * full rebuild does one read per tab. The list must have an entry at this position, in the
     * same order as the pager's pages.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_request_dish, null);
        TextView textView = (TextView) v.findViewById(R.id.category_custom_tab_text_view);
        ImageView imageView = (ImageView) v.findViewById(R.id.category_custom_tab_image_view);
        FilterDishTypeOperations dishTypeOperations = new FilterDishTypeOperations(this);
        ArrayList<FilterDishType> dishTypes = dishTypeOperations.fetchDishTypesAvailable();
        // Tabs other than the current one get a half-transparent icon and grey regular text; the
        // current tab gets the primary colour in bold. Both fonts are loaded from assets on each
        // call.
        if (position != viewPager.getCurrentItem()) {
            imageView.setAlpha(0.5f);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
            textView.setTypeface(font);
        } else {
            textView.setTextColor(getResources().getColor(R.color.primary));
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Bold.ttf");
            textView.setTypeface(font);
        }
        textView.setText(dishTypes.get(position).getCategory());
        // The icon is chosen by a case-insensitive match on the category name, so "soups" and
        // "SOUPS" both get the soup image. A name matching none of the six keeps whatever image
        // the layout sets.
        if (dishTypes.get(position).getCategory().equalsIgnoreCase("Soups")) {
            imageView.setImageResource(R.drawable.soup);
        } else if (dishTypes.get(position).getCategory().equalsIgnoreCase("Snacks")) {
            imageView.setImageResource(R.drawable.sandwich);
        } else if (dishTypes.get(position).getCategory().equalsIgnoreCase("Main Course")) {
            imageView.setImageResource(R.drawable.salad);
        } else if (dishTypes.get(position).getCategory().equalsIgnoreCase("Desserts")) {
            imageView.setImageResource(R.drawable.cake);
        } else if (dishTypes.get(position).getCategory().equalsIgnoreCase("Beverages")) {
            imageView.setImageResource(R.drawable.cocktail);
        } else if (dishTypes.get(position).getCategory().equalsIgnoreCase("Others")) {
            imageView.setImageResource(R.drawable.honey);
        }
        return v;
    }

    /**
     * Tabs for which getTabAt returns null are skipped.
     */
    private void setCustomTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
    }

    public SelectedFilters getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * The banner is shown with the summary text when any filter is set, and removed from the
     * layout (GONE) otherwise.
     */
    private void setSelectedFiltersLayout() {
        if (selectedFilters.areFilterSelected()) {
            filterClearLayout.setVisibility(View.VISIBLE);
            selectedFiltersText.setText(selectedFilters.getSelectedFilterText(mContext));
        } else {
            filterClearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.request_dish_landing_page, menu);
        return true;
    }

    /**
     * The four checks are independent ifs, not else-ifs, so each request code is handled on its
     * own. The dish-detail branch needs both extras and a position of at least 0; a missing
     * "position" reads as -1 and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_REQUEST_DETAILS_ACTIVITY && resultCode == RESULT_OK) {
            if (data.hasExtra("dishDetails")) {
                if (data.hasExtra("dishDetails") && data.hasExtra("position")) {
                    Dish dishData = data.getParcelableExtra("dishDetails");
                    int position = data.getIntExtra("position", -1);
                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dishData, position);
                    }
                }
            }
        }

        if (requestCode == Constants.REQUEST_CODE_REQUEST_DISH_FILTERS && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedFilters")) {
                // The returned object replaces the field, then the banner is refreshed before the
                // current page is told about the new filters.
                selectedFilters = data.getParcelableExtra("selectedFilters");
                setSelectedFiltersLayout();
                if (getCurrentFragment() != null) {
                    getCurrentFragment().filtersChanged(selectedFilters);
                }
            }
        }

        // For the order-review and profile screens, the current page's adapters are reset whatever
        // the result code, including on cancel.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS && getCurrentFragment() != null) {
            getCurrentFragment().resetDataInAdapters();
        }

        if (requestCode == Constants.REQUEST_CODE_BUDDY_PROFILE && getCurrentFragment() != null) {
            getCurrentFragment().resetDataInAdapters();
        }

    }

    /**
     * Resets the veg, non-veg and home-delivery flags and empties the time-slot and category
     * selections on the existing object instead of creating a new one.
     */
    private void clearFilters() {
        selectedFilters.setShowOnlyNonVegDishes(false);
        selectedFilters.setShowOnlyVegDishes(false);
        selectedFilters.setShowHomeDeliveryDishes(false);
        selectedFilters.removeAllSelectedTimeSlots();
        selectedFilters.removeAllSelectedDishCategories();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filters:
                navigator.gotoRequestDishFilterActivity(selectedFilters);
                return true;
            case R.id.action_search:
                navigator.gotoRequestTabSearchActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Null when the launching intent carried no "hubId" extra.
     */
    public String getHubId() {
        return hubId;
    }

    /**
     * The clear icon follows the same steps as a filter-screen result: update the state, refresh
     * the banner, then notify the current page. Clicks on other views fall through to the parent's
     * handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foody_landing_clear_filters_image_view:
                clearFilters();
                setSelectedFiltersLayout();
                if (getCurrentFragment() != null) {
                    getCurrentFragment().filtersChanged(selectedFilters);
                }
                break;
            default:
                super.onClick(v);
        }
    }
}

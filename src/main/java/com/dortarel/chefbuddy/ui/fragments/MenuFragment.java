/*
 * Shows a seller's menu dishes in a three-page view pager with matching custom tabs, each tab
 * showing a title and a dish count. fetchMenuData asks MenuDishesMapper for the list using the
 * current filters. menuDishListener stores the result in mDishList and recomputes count, then
 * setDataToViews reselects the remembered tab and runs the page-selected path, which hands the
 * list to the visible child page and rebuilds the tabs. selectedTabposition carries the tab to
 * restore across a reload, while isPageChanged and isUpdatingTabsUI stop tab and pager callbacks
 * from driving each other in a loop. Search, filter and activity-result events are passed to the
 * visible child page that implements MenuEvents.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MenuPagerAdapter;
import com.dortarel.chefbuddy.newmappers.MenuDishesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.interfaces.MenuEvents;
import com.dortarel.chefbuddy.ui.views.NonSwipableViewPager;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MenuFragment extends BuddyLandingFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private View view;
    private NonSwipableViewPager viewPager;
    private SwipeRefreshLayout pullToRefresh;
    private TextView dishType;

    private MenuPagerAdapter menuPagerAdapter;
    private SellerMenuFilters selectedFilters;
    /**
     * Tab index to restore after the tabs are rebuilt or the data is reloaded; it indexes count
     * and the three tab titles, so it has to stay within 0 to 2.
     */
    private int selectedTabposition = 0;
    /**
     * Last flag reported by the menu fetch, exposed through areRequestEnabled; it stays false
     * until the first successful response.
     */
    private boolean requestsEnabled = false;
    private boolean isPageChanged = false; /*Guards against extra view pager reselect callbacks*/
    private boolean isUpdatingTabsUI = false; /*Set while the custom tabs are being rebuilt.*/
    private LinearLayout selectedFiltersLayout;

    /**
     * Full dish list from the latest fetch; null until the first response, emptied on error, and
     * patched in place when a single dish comes back from another screen.
     */
    private ArrayList<MenuDish> mDishList;
    /*Initialize with zero , then update it after service response.*/
    private int[] count = {0, 0, 0};

    /*viewpager page changed listener*/
    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int selectedPosition) {
            // Pager callbacks can arrive after the fragment is detached, when the child fragment
            // manager and resources can no longer be used.
            if (!isAdded()) return;

            // Keeps the tab strip in step when the page changes by swipe or through
            // swipeViewPager; selecting the tab re-enters onTabSelected, where isPageChanged stops
            // it from moving the pager again.
            if (tabLayout != null && tabLayout.getTabAt(selectedPosition) != null) {
                tabLayout.getTabAt(selectedPosition).select();
            }
            // The visible child page receives the list only here, so every refresh path ends by
            // calling this method.
            if (mDishList != null && getCurrentFragment() != null) {
                getCurrentFragment().sendListData(mDishList);
            }
            if (isAdded()) {
                // Rebuilding the tabs refreshes the count badges and the highlighted tab, and
                // clearing isPageChanged lets the next user tap move the pager.
                setCustomTab();
                isPageChanged = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /*Fetch menu-Dish listener*/
    private MenuDishesMapper.MenuDishListener menuDishListener = new MenuDishesMapper.MenuDishListener() {
        @Override
        public void onSuccess(ArrayList<MenuDish> dishes, Boolean areRequestEnabled) {
            if (!isAdded()) return;
            // Stored before the views update, so areRequestEnabled already returns the new value
            // when the child page gets its data.
            requestsEnabled = areRequestEnabled;
            // Stops the pull-to-refresh spinner whether the fetch started from a pull or from
            // another caller.
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            mDishList = dishes;
            // Counts have to be updated before setDataToViews, because the tab rebuild reads them.
            updateDishCounts(mDishList);
            if (isAdded()) {
                setDataToViews();
            }

        }

        @Override
        public void onError() {
            if (!isAdded()) return;
            // Reuses the existing list object when there is one, so the visible page is handed an
            // empty list instead of stale dishes.
            if (mDishList != null) {
                mDishList.clear();
            } else {
                mDishList = new ArrayList<>();
            }
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            if (tabLayout != null && tabLayout.getTabAt(selectedTabposition) != null) {
                tabLayout.getTabAt(selectedTabposition).select();
            }
            // Runs the page-selected path directly so the child page receives the empty list and
            // the tabs are redrawn, even though the pager did not change page.
            pagerChangeListener.onPageSelected(selectedTabposition);
            // The saved tab is used up here, so a later reload that does not set it starts from
            // the first tab.
            selectedTabposition = 0;
        }
    };

    /*Swipe refresh listener*/
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isAdded()) {
                // Remembers the page being viewed so setDataToViews can return to it once the new
                // list arrives.
                selectedTabposition = viewPager.getCurrentItem();
                fetchMenuData();
            }
        }
    };

    //Tab selected Listener
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // isPageChanged is set on the first selection and cleared only in onPageSelected or
            // setCustomTab, so the repeat selections those methods trigger do not move the pager.
            if (isAdded() && !isPageChanged) {
                isPageChanged = true;
                // While setCustomTab adds tabs, TabLayout can select the first tab added;
                // isUpdatingTabsUI keeps that automatic selection from sending the pager back to
                // page 0.
                if (viewPager.getCurrentItem() != tab.getPosition()&&!isUpdatingTabsUI) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    /*Get current Fragment*/
    @Nullable
    private MenuEvents getCurrentFragment() {
        if (!isAdded() || viewPager == null) return null;
        // Finds the live page by a tag built from the pager's view id and current index, so index
        // 2 gives android:switcher:<viewpager id>:2. Returns null when no such child exists, when
        // it is not added, or when it does not implement MenuEvents.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
        return (fragment instanceof MenuEvents && fragment.isAdded()) ? (MenuEvents) fragment : null;
    }


    public boolean areRequestEnabled() {
        return requestsEnabled;
    }

    /*service Call for get-menu data*/
    public void fetchMenuData() {
        if (!isAdded()) return;
        // Filters held by the host activity take precedence over the ones stored here; any other
        // host gets an empty filter set.
        if (getActivity() instanceof BuddyLandingPage) {
            selectedFilters = ((BuddyLandingPage) getActivity()).getSelectedFilters();
        } else {
            selectedFilters = new SellerMenuFilters();
        }
        // A new mapper is created for each request, and the response comes back through
        // menuDishListener.
        new MenuDishesMapper(mContext).fetchMenuList(menuDishListener, selectedFilters);
    }

    @Override
    public void fragmentVisible(int newSelectedPosition, int previousSelectedPosition) {
        /*callback when page view changes*/
        if (newSelectedPosition == 1) {
            // A previous position of -1 leaves the saved tab unchanged; any other value becomes
            // the tab to restore before the reload.
            if (previousSelectedPosition != -1) {
                this.selectedTabposition = previousSelectedPosition;
            }
            fetchMenuData();
        }
    }

    public View getTabView(int position) {
        /*custom tab view inflation*/
        View tab = LayoutInflater.from(mContext).inflate(R.layout.custom_menu_tab_layout, null);
        TextView tabTitle = (TextView) tab.findViewById(R.id.menu_tab_text_view);
        TextView count = (TextView) tab.findViewById(R.id.count);
        /*Setting tab title texts*/
        tabTitle.setText(getString(new int[]{R.string.all_dishes, R.string.tab_active_dishes, R.string.tab_request_dishes}[position]));
        count.setText(String.valueOf(this.count[position]));
        ImageView mImageView = (ImageView) tab.findViewById(R.id.tab_indicator);
        // Only the tab matching selectedTabposition is drawn as selected, with a visible
        // indicator, a bold primary-colored title and a red badge; the other tabs get a hidden
        // indicator, a normal grey title and a grey badge.
        if (position == selectedTabposition) {
            mImageView.setVisibility(View.VISIBLE);
            tabTitle.setTypeface(null, Typeface.BOLD);
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                count.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.new_red_btn_plain));
            } else {
                count.setBackground(ContextCompat.getDrawable(mContext, R.drawable.new_red_btn_plain));
            }
        } else {
            mImageView.setVisibility(View.GONE);
            tabTitle.setTypeface(null, Typeface.NORMAL);
            tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                count.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.grey_btn_plain));
            } else {
                count.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_btn_plain));
            }
        }
        count.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        return tab;
    }

    public boolean isRequestFragmentVisible() {
        if (getCurrentFragment() == null) return false;
        return getCurrentFragment() instanceof RequestFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_PORTFOLIO_CREATION:
                if (isAdded() && resultCode == Activity.RESULT_OK) {
                    // A successful portfolio creation makes tab index 2 the one shown after the
                    // reload.
                    selectedTabposition = 2;
                    fetchMenuData();
                }
                break;

            case 1060:
                // Each case that returns a dish expects a MenuDish parcelable under menu_dish and
                // the list position under position, which defaults to -1. It patches that one dish
                // instead of reloading the menu.
                if (isAdded() && resultCode == Activity.RESULT_OK && data.hasExtra("menu_dish")) {
                    updateListAndFragments((MenuDish) data.getExtras().getParcelable("menu_dish"), data.getIntExtra("position", -1));
                }
                break;

            case Constants.REQUEST_CODE_ENABLE_DISH:
                // The no-change result code is handled like success, so the returned dish is still
                // merged back into the list.
                if (isAdded() && (resultCode == Activity.RESULT_OK || resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE)) {
                    updateListAndFragments((MenuDish) data.getExtras().getParcelable("menu_dish"), data.getIntExtra("position", -1));
                }
                break;

            case Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS:
                fetchMenuData();
                break;

            case Constants.REQUEST_CODE_MANAGE_APARTMENTS:
                if (isAdded()) {
                    // Keeps the current page across the reload.
                    selectedTabposition = viewPager.getCurrentItem();
                    fetchMenuData();
                }
                break;

            case Constants.REQUEST_CODE_SINGLE_APARTMENT_DETAILS:
                // A deleted dish cannot be patched into the list, so the whole menu is reloaded.
                if (resultCode == Constants.RESULT_CODE_DISH_DELETE) {
                    fetchMenuData();
                } else if (resultCode == Activity.RESULT_OK && isAdded()) {
                    updateListAndFragments((MenuDish) data.getExtras().getParcelable("menu_dish"), data.getIntExtra("position", -1));
                }
                break;

            case Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY:
                if (isAdded() && resultCode == Activity.RESULT_OK) {
                    updateListAndFragments((MenuDish) data.getExtras().getParcelable("menu_dish"), data.getIntExtra("position", -1));
                }
                break;

            case Constants.REQUEST_CODE_EDIT_DISH_COST:
                if (resultCode == Activity.RESULT_OK) {
                    updateListAndFragments((MenuDish) data.getExtras().getParcelable("menu_dish"), data.getIntExtra("position", -1));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buddy_menu_clear_filters_image_view) {
            /*Clear selected filters.!*/
            if (!isAdded()) return;
            if (getActivity() instanceof BuddyLandingPage) {
                ((BuddyLandingPage) getActivity()).clearFilters();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.page_fragment_buddy_menu, container, false);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        /*Search Methods*/
        if (isAdded() && getCurrentFragment() != null) {
            getCurrentFragment().onQueryTextChange(query);
        }
        // Returning true marks the query as handled, even when no page was found to receive it.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        /*Search Methods*/
        if (isAdded() && getCurrentFragment() != null) {
            getCurrentFragment().onQueryTextSubmit(query);
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*Start with empty filters*/
        selectedFilters = new SellerMenuFilters();
        this.view = view;
        if (isAdded()) {
            // Order matters here. setupViewPager assigns viewPager and pullToRefresh, which the
            // tab setup and the refresh listener below use, and setUpSelectedFilterLayout finds
            // the views that setSelectedFiltersLayout writes to.
            setupViewPager(view);
            setUpTabLayout(view);
            setUpSelectedFilterLayout(view);
            setSelectedFiltersLayout();
            pullToRefresh.setOnRefreshListener(swipeRefreshListener);
        }
    }

    @Override
    public void searchViewClosed() {
        if (!isAdded()) return;
        // While searching, paging is disabled and the tabs are hidden, so the search stays on the
        // current page; searchViewClosed reverses both.
        viewPager.setPagingEnabled(true);
        tabLayout.setVisibility(View.VISIBLE);
        if (getCurrentFragment() != null) {
            getCurrentFragment().searchViewShown(false);
        }
    }

    @Override
    public void searchViewShown() {
        if (!isAdded()) return;
        viewPager.setPagingEnabled(false);
        tabLayout.setVisibility(View.GONE);
        if (getCurrentFragment() != null) {
            getCurrentFragment().searchViewShown(true);
        }
    }

    @Override
    public void setSelectedFilters(SellerMenuFilters selectedFilters) {
        /*Set selected filters and reload the menu with them*/
        CustomLog.e("Sam >>>", "MenuFragment : selectedFilters " + selectedFilters.getFiltersJsonString());
        // Before the pager exists there is no page to remember, so the filters are not stored.
        if (isAdded() && viewPager != null) {
            this.selectedFilters = selectedFilters;
            selectedTabposition = viewPager.getCurrentItem();
            setSelectedFiltersLayout();
            // When the host is a BuddyLandingPage, fetchMenuData reloads the filters from the
            // activity, and those replace the ones stored above for the request.
            fetchMenuData();
        }
    }

    private void setCustomTab() {
        /*setCustomTabs layout ...making sure that tab ui is updated as per selected item .*/
        Log.d("selectedTabposition", "is: " + tabLayout.getSelectedTabPosition());
        /*Set-Count number*/
        if (!isAdded()) return;
        // The selection must be read before removeAllTabs clears it. When no tab is selected this
        // gives -1, and no tab is reselected below.
        this.selectedTabposition = tabLayout.getSelectedTabPosition();
        tabLayout.removeAllTabs();
        isUpdatingTabsUI = true;
        // Builds one tab for each entry in count, three in all, each made by getTabView with its
        // badge number.
        for (int i = 0; i < this.count.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getTabView(i));
            tabLayout.addTab(tab);
        }
        /*Select previous saved position while re-creating views*/
        if (tabLayout.getTabAt(selectedTabposition) != null) {
            tabLayout.getTabAt(selectedTabposition).select();
        }
        isUpdatingTabsUI = false;
        isPageChanged = false;
    }

    /*Count List all Dishes , active Dishes and Awaiting Dishes*/
    private void updateDishCounts(ArrayList<MenuDish> dishJsonArray) {
        int activeCount = 0;
        int hiddenCount = 0;
        for (MenuDish mDish : dishJsonArray) {
            // count[1] counts dishes whose enable flag is the string 1, and count[2] counts those
            // whose getIsHidden is false. For example, five dishes with three enabled and four not
            // hidden give {5, 3, 4}.
            if (mDish.getIsEnable().equals("1")) {
                activeCount++;
            }
            if (!mDish.getIsHidden()) {
                hiddenCount++;
            }
        }
        this.count[0] = dishJsonArray.size();
        this.count[1] = activeCount;
        this.count[2] = hiddenCount;
    }

    private void setDataToViews() {
        /*Set count after ui views ..*/
        if (tabLayout == null || !isAdded() || tabLayout.getTabAt(selectedTabposition) == null) {
            setUpTabLayout(view);
        } else {
            tabLayout.getTabAt(selectedTabposition).select();
            pagerChangeListener.onPageSelected(selectedTabposition);
        }
    }

    private void setSelectedFiltersLayout() {
        if (!isAdded()) return;

        // The banner with the filter text and the clear button is shown only when some filter is
        // set.
        if (selectedFilters.areFilterSelected()) {
            selectedFiltersLayout.setVisibility(View.VISIBLE);
            dishType.setText(String.valueOf(selectedFilters.getSelectedFilterText(mContext)));
        } else {
            dishType.setText("");
            selectedFiltersLayout.setVisibility(View.GONE);
        }
    }

    private void setUpSelectedFilterLayout(View view) {
        selectedFiltersLayout = (LinearLayout) view.findViewById(R.id.buddy_menu_filter_clear_layout);
        dishType = (TextView) view.findViewById(R.id.buddy_menu_selected_filters_text_view);
        // The clear button goes through onClick, which asks BuddyLandingPage to clear its filters.
        view.findViewById(R.id.buddy_menu_clear_filters_image_view).setOnClickListener(this);
    }

    private void setUpTabLayout(View view) {
        if (!isAdded()) return;
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        setCustomTab();
    }

    /*View Pager Set-up*/
    private void setupViewPager(View view) {
        if (!isAdded()) return;
        viewPager = (NonSwipableViewPager) view.findViewById(R.id.viewpager);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.menu_swipe_refresh_layout);
        // Pages are created through the child fragment manager, which is where getCurrentFragment
        // looks them up.
        menuPagerAdapter = new MenuPagerAdapter(mContext, getChildFragmentManager());
        viewPager.setAdapter(menuPagerAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    public void swipeViewPager(int position) {
        if (isAdded()) {
            viewPager.setCurrentItem(position);
        }
    }

    private void updateMenuItemInList(MenuDish item) {
        // Matches by dish id and replaces the first match. With no match the list is unchanged,
        // but the counts and tabs are still refreshed.
        if (!isAdded() || mDishList == null) return;
        for (int i = 0; i < mDishList.size(); i++) {
            if (mDishList.get(i).getId().equals(item.getId())) {
                mDishList.set(i, item);
                break;
            }
        }
        updateDishCounts(mDishList);
        setCustomTab();
    }

    /*Update Dish in list and fragment list.*/
    public void updateListAndFragments(MenuDish updatedMenuDish, int position) {
        updateMenuItemInList(updatedMenuDish);
        if (isAdded() && getCurrentFragment() != null) {
            // The visible page receives the dish and its position so it can update its own copy.
            getCurrentFragment().updateData(updatedMenuDish, position);
        }
    }
}

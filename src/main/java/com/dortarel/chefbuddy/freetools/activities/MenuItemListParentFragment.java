/*
 * Presents the menu items and categories pager as a fragment inside a landing page, with the same
 * add button flow as MenuItemListParentActivity. Page 0 is the menu item list and every other page
 * the category list. The button's label and visibility follow the matching child fragment's
 * isDataFound, looked up in the child fragment manager. Preferences and Navigator are created in
 * onViewCreated, so the click handler depends on the view having been created. callService passes
 * the refresh on to the child landing fragments, and the other landing callbacks do nothing here.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemCategoryPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemCategoryListFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Navigator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MenuItemListParentFragment extends FoodyLandingFragment {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private MenuItemCategoryPagerAdapter pagerAdapter;
    private LinearLayout addNewItem;
    private TextView addNewItemText;
    private int tabPosition = 0;
    private boolean isMenuItemFound = false;
    private Preferences preferences;
    /**
     * Created in onViewCreated and null before the view exists.
     */
    private Navigator navigator;

    private ViewPager.OnPageChangeListener pageChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Casts the host activity to BaseActivity for localized strings, so this fragment must be
        // hosted by a BaseActivity. If the matching child fragment is not attached yet, the
        // button's visibility is left as it was.
        @Override
        public void onPageSelected(int position) {
            tabPosition = position;
            if(position==0){
                addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_menu_item", R.string.add_new_menu_item));
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment instanceof MenuItemsListFragment) {
                        if(((MenuItemsListFragment) fragment).isDataFound()){
                            showAddLayout();
                        } else {
                            hideAddLayout();
                        }
                        break;
                    }
                }
            } else {
                addNewItemText.setText(((BaseActivity)getActivity()).getFTString("add_new_category", R.string.add_new_category));
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment instanceof MenuItemCategoryListFragment) {
                        if(((MenuItemCategoryListFragment) fragment).isDataFound()){
                            showCategoryAddLayout();
                        } else {
                            hideCategoryAddLayout();
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Replays onPageSelected for the stored page; onViewCreated runs it once after a short delay.
     */
    private void refreshAddButton(){
        pageChangeListener.onPageSelected(tabPosition);
    }

    /**
     * Page 0 opens menu item creation. Any other page asks the first attached category fragment to
     * show its add sheet; nothing happens if none is attached.
     */
    private void handleAddNewClick(View v) {
        if (tabPosition != 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof MenuItemCategoryListFragment) {
                    ((MenuItemCategoryListFragment) fragment).showAddCategoryBottomSheet();
                    break;
                }
            }
        } else {
            navigator.gotoCreateMenuItemActivity();
        }
    }

    private void findViews(View v){
        tabLayout = (SmartTabLayout) v.findViewById(R.id.viewpagerTab);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        addNewItem = v.findViewById(R.id.addNewItem);
        addNewItemText = v.findViewById(R.id.addNewItemText);
    }

    /**
     * Sets no arguments; all state is built in onViewCreated.
     */
    public static MenuItemListParentFragment newInstance() {
        return new MenuItemListParentFragment();
    }

    private void setupTabLayout(){
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Ignores hubDataId and calls callService(0) on every child that is a FoodyLandingFragment, so
     * the refresh reaches each tab's list.
     */
    @Override
    public void callService(int hubDataId) {
        for(Fragment fragment : getChildFragmentManager().getFragments()){
            if(fragment instanceof FoodyLandingFragment){
                ((FoodyLandingFragment)fragment).callService(0);
            }
        }
    }

    /**
     * Same effect as hideCategoryAddLayout: hides the add button and clears isMenuItemFound.
     */
    public void hideAddLayout(){
        addNewItem.setVisibility(View.GONE);
        isMenuItemFound = false;
    }

    public void hideCategoryAddLayout(){
        addNewItem.setVisibility(View.GONE);
        isMenuItemFound = false;
    }

    /**
     * Passes every result to all child fragments, so each must check requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(Fragment fragment : getChildFragmentManager().getFragments()){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_menu_item_list_parent_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);

        pagerAdapter = new MenuItemCategoryPagerAdapter(getChildFragmentManager(),getActivity());
        // Keeps up to three pages on each side alive, so neighbouring page fragments stay attached
        // for the lookups.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        setupTabLayout();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The tab strip gets the same listener. onPageSelected only sets the label and visibility,
        // so running it more than once for one change gives the same result.
        tabLayout.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(tabPosition);

        // Runs after a 100 ms delay, unless the screen was left by then. If the child fragment is
        // not attached yet, the button keeps its current visibility.
        viewPager.postDelayed(() -> { if (isAdded()) refreshAddButton(); }, 100);

        addNewItem.setOnClickListener((View v) -> handleAddNewClick(v));
    }

    public void showAddLayout(){
        addNewItem.setVisibility(View.VISIBLE);
        isMenuItemFound = true;
    }


    public void showCategoryAddLayout(){
        addNewItem.setVisibility(View.VISIBLE);
        isMenuItemFound = true;
    }

    /**
     * Asks the first attached category fragment to reload its list; does nothing if none is
     * attached.
     */
    public void updateCategoryList(){
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof MenuItemCategoryListFragment) {
                ((MenuItemCategoryListFragment) fragment).getMenuItemCategories();
                break;
            }
        }
    }

    /**
     * This and the following landing-page callbacks have no effect on this screen.
     */
    @Override
    public void updateFollowersCount(String followingCount, String followerCount) {

    }

    @Override
    public void dishDataChanged(Dish dish, int updatePosition,boolean isMoveSelection) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

}

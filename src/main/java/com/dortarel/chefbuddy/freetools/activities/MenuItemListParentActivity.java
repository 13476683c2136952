/*
 * Hosts a paged screen of menu items and menu item categories, with a shared add button beneath
 * it. Page 0 is treated as the menu item list and every other page as the category list. On each
 * page change the listener relabels the button and shows it only when the matching child fragment
 * reports data through isDataFound. Clicking the button either opens menu item creation or asks
 * the category fragment for its add bottom sheet. Activity results are passed on to every attached
 * fragment.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemCategoryPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemCategoryListFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuItemsListFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MenuItemListParentActivity extends BaseActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private MenuItemCategoryPagerAdapter pagerAdapter;
    private LinearLayout addNewItem;
    private TextView addNewItemText;
    /**
     * Index of the current page; it decides both the button label and what a click does.
     */
    private int tabPosition = 0;
    private boolean isMenuItemFound = false;

    private ViewPager.OnPageChangeListener pageChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Sets the label first, then looks for the first attached fragment of the matching class.
        // If none is attached yet, the button's visibility is left as it was.
        @Override
        public void onPageSelected(int position) {
            tabPosition = position;
            if(position==0){
                addNewItemText.setText(getFTString("add_new_menu_item", R.string.add_new_menu_item));
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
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
                addNewItemText.setText(getFTString("add_new_category", R.string.add_new_category));
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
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
     * Replays the page-selected logic for the current page. onCreate calls it after a 100 ms delay
     * so the child fragments have had a chance to attach and load.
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
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MenuItemCategoryListFragment) {
                    ((MenuItemCategoryListFragment) fragment).showAddCategoryBottomSheet();
                    break;
                }
            }
        } else {
            navigator.gotoCreateMenuItemActivity();
        }
    }

    private void findViews(){
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        addNewItem = findViewById(R.id.addNewItem);
        addNewItemText = findViewById(R.id.addNewItemText);
    }

    /**
     * The tab strip is bound to the pager but set unclickable and disabled.
     */
    private void setupTabLayout(){
        tabLayout.setViewPager(viewPager);
        tabLayout.setClickable(false);
        tabLayout.setEnabled(false);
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
     * Forwards every result to all attached fragments, including ones that did not start the
     * request, so each fragment must check requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(Fragment fragment : getSupportFragmentManager().getFragments()){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_item_list_parent);
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("your_products", R.string.your_products));
        changeBackIcon(R.drawable.back_white);

        pagerAdapter = new MenuItemCategoryPagerAdapter(getSupportFragmentManager(),this);
        // Keeps up to three pages on each side alive, so neighbouring page fragments stay attached
        // and the fragment-manager lookups can find them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        setupTabLayout();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(tabPosition);

        viewPager.postDelayed(() -> refreshAddButton(), 100);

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
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuItemCategoryListFragment) {
                ((MenuItemCategoryListFragment) fragment).getMenuItemCategories();
                break;
            }
        }
    }

}

/*
 * Shows a tabbed pager of menu designs. onCreate reads the start page, category id and category
 * name from the launching intent, binds the views, builds the pager adapter with those values and
 * then links the tab strip. Whenever a page becomes current, the fragment on it is looked up by
 * its pager tag and told to reload its data. The add button is visible only on page 0, and tapping
 * it moves to page 1. Activity results are passed on to each attached fragment.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.AddedMenuThemeFragment;
import com.dortarel.chefbuddy.freetools.fragments.MenuThemeFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FreeToolsMainActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar foodyBuddyToolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView info;
    private RobotoMediumTextView toolbarTitle;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout addNewItem;
    private TextView addNewItemText;

    private FreeToolsPagerAdapter pagerAdapter;

    /**
     * Starts from the intent's "position" extra and is then kept in step with the selected page.
     */
    private int tabPosition = 0;
    private String categoryName;
    /**
     * Boxed from getIntExtra, so it holds -1 when the launching intent has no "categoryId" extra.
     */
    private Integer categoryId;

    /**
     * Opens the first-time-use guide for the menus section, passing false and a section key.
     */
    private void openFreeToolsFtue(View view) {
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_YOUR_MENUS");
    }

    private void findViews() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        info = findViewById(R.id.info);
        info.setVisibility(View.VISIBLE);
        info.setOnClickListener(view -> openFreeToolsFtue(view));

        toolbarTitle = findViewById(R.id.toolbar_title);

        tabLayout = findViewById(R.id.viewpagerTab);
        viewPager = findViewById(R.id.viewpager);
        addNewItem = findViewById(R.id.addNewItem);
        addNewItem.setOnClickListener(this);
        addNewItemText = findViewById(R.id.addNewItemText);
    }

    /**
     * Returns nothing despite its name. It builds the "android:switcher:<pager id>:<page>" tag
     * that FragmentPagerAdapter gives the fragments it adds. If no fragment has that tag yet, the
     * lookup yields null, neither instanceof check matches, and nothing is reloaded.
     */
    private void getCurrentFragment() {
        if (viewPager != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
            if (fragment instanceof AddedMenuThemeFragment) {
                ((AddedMenuThemeFragment) fragment).callAPI();
            } else if (fragment instanceof MenuThemeFragment) {
                ((MenuThemeFragment) fragment).refreshList();
            }
        }
    }

    private void setupTabLayout() {
        tabLayout.setViewPager(viewPager);
        // The strip still follows the pager once setViewPager has run, but the layout itself is
        // marked neither clickable nor enabled.
        tabLayout.setClickable(false);
        tabLayout.setEnabled(false);
    }

    private void setupViewPager() {
        pagerAdapter = new FreeToolsPagerAdapter(this,getSupportFragmentManager(), categoryId, categoryName);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabPosition);
        if (tabPosition == 0) {
            addNewItem.setVisibility(View.VISIBLE);
            addNewItemText.setText(getFTString("add_more_designs", R.string.add_more_designs));
        } else {
            addNewItem.setVisibility(View.GONE);
        }

        // The listener below is added only after setCurrentItem, so the first page never reaches
        // onPageSelected. This delayed call reloads that page instead, and the 150 ms wait gives
        // the pager time to attach the fragment so the tag lookup can find it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentFragment();
            }
        }, 150L);
        addNewItemText.setText(getFTString("add_more_designs", R.string.add_more_designs));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page first keeps tabPosition in step before the reload and the
                // button toggle run.
                tabPosition = position;
                CustomLog.e("Alex >>>", "onPageSelected > tabPosition : " + tabPosition);
                getCurrentFragment();
                if (position == 0) {
                    addNewItem.setVisibility(View.VISIBLE);
                    addNewItemText.setText(getFTString("add_more_designs", R.string.add_more_designs));
                } else {
                    addNewItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to each fragment from getFragments, including the pager's pages, lets a page
        // handle a result that was delivered to the activity.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addNewItem) {
            // The add button is visible only on page 0, so this always moves from page 0 to page
            // 1.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_main_activity);
        tabPosition = getIntent().getIntExtra("position", 0);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        categoryName = getIntent().getStringExtra("categoryName");
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("menu_designs", R.string.menu_designs));
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.back_white);
        // The pager needs its adapter before setupTabLayout links the tab strip to it, so this
        // call must come first.
        setupViewPager();
        setupTabLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows the user's menus in a tab-linked view pager that opens on the page given by the "position"
 * extra. The current page's fragment is found by its pager tag and told to refresh its list, once
 * 150 ms after setup and again each time a page is selected. The shared add button follows the
 * page: on page 0 it logs an event and opens menu creation, on any other page it logs a different
 * event and starts the item-selection flow. Activity results are forwarded to every fragment.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.TextImageMergedMenuPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsCustomMenuListFragment;
import com.dortarel.chefbuddy.freetools.fragments.TextMenuFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FreeToolsTextImageMergedMenuActivity extends BaseActivity implements View.OnClickListener
{
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private TextImageMergedMenuPagerAdapter pagerAdapter;
    /**
     * Starts from the "position" extra and is updated on each page selection; onClick reads it to
     * choose the add action.
     */
    private int tabPosition = 0;
    private LinearLayout addNewItem;
    private TextView addNewItemText;
    private ImageView info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_text_image_merged_menu);

        tabPosition = getIntent().getIntExtra("position", 0);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("ftl_your_menus", R.string.ftl_your_menus));
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.back_white);
        setupViewPager();
        setupTabLayout();
    }

    private void findViews() {
        info = findViewById(R.id.info);
        tabLayout = findViewById(R.id.viewpagerTab);
        viewPager = findViewById(R.id.viewpager);
        addNewItem = findViewById(R.id.addNewItem);
        addNewItem.setOnClickListener(this);
        addNewItemText = findViewById(R.id.addNewItemText);

        info.setVisibility(View.VISIBLE);
        info.setOnClickListener(view -> onInfoClicked(view));
    }

    private void onInfoClicked(View view) {
        navigator.gotoFreeToolsFTUE(false,  "CHEFBUDDY_YOUR_MENUS");
    }

    /**
     * Despite its name it returns nothing; it refreshes the current page's list, and does nothing
     * when no fragment carries that tag yet.
     */
    private void getCurrentFragment()
    {
        if(viewPager!=null)
        {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());

            // A null lookup fails both instanceof checks, so a page not yet added is skipped.
            if (fragment instanceof FreeToolsCustomMenuListFragment)
                ((FreeToolsCustomMenuListFragment) fragment).refreshList();
            else if (fragment instanceof TextMenuFragment)
                ((TextMenuFragment) fragment).refreshList();
        }

    }

    private void setupTabLayout()
    {
        tabLayout.setViewPager(viewPager);
        tabLayout.setClickable(false);
        tabLayout.setEnabled(false);
    }

    private void setupViewPager()
    {
        pagerAdapter = new TextImageMergedMenuPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached after this call, so the first page gets no onPageSelected; its
        // label is set by hand here and its refresh by the delayed post below.
        viewPager.setCurrentItem(tabPosition);
        if (tabPosition == 0)
            addNewItemText.setText(getFTString("create_image_menu_caps", R.string.create_image_menu_caps));
        else
            addNewItemText.setText(getFTString("create_text_menu_caps", R.string.create_text_menu_caps));

        // Runs the first refresh 150 ms later on the main thread's handler, since the tag lookup
        // only finds pages the pager has already added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                getCurrentFragment();
            }
        }, 150);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;

                CustomLog.e("Menus >>>", "onPageSelected > tabPosition : " + tabPosition);

                getCurrentFragment();

                if (position == 0)
                    addNewItemText.setText(getFTString("create_image_menu_caps", R.string.create_image_menu_caps));
                else
                    addNewItemText.setText(getFTString("create_text_menu_caps", R.string.create_text_menu_caps));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment in the manager receives the result, including pages that are not visible.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == addNewItem) {
            if (tabPosition == 0) {
                // The stored user id is parsed as an integer for the tracking call, which is made
                // before navigating.
                trackFreeToolsEvent("cb_create_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                navigator.gotoFreeToolsCreateNewMenuActivity();
            } else {
                trackFreeToolsEvent("cb_smartmenu_start", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                navigator.gotoFreeToolsAutoCollectOrderSelectItemsActivity();
            }
        }
    }
}

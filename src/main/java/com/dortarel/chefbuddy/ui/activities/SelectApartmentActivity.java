/*
 * Shows a two-page pager, apartments and office, under two custom tabs. The page content comes
 * from ApartmentPagerAdapter, built on an ApartmentBYcityResponse passed in the intent. Tab taps
 * move the pager, and page changes rebuild the tab views so the highlighted text matches the
 * visible page; tabPosition is the state the two listeners share. The pager must exist before tabs
 * are added, because adding the first tab selects it and the listener then calls viewPager. The
 * activity also registers itself with FoodyBuddyApplication as the current context on create and
 * on resume.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentPagerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.views.NonSwipableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class SelectApartmentActivity extends BaseActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AppBarLayout mAppBarLayout;

    private String isFromSettings;

    private TabLayout tabLayout;

    private NonSwipableViewPager viewPager;

    private ApartmentPagerAdapter selectApartmentAdapter;

    public String cityName = "";
    private ApartmentBYcityResponse apartmentBYcityResponse;
    private int tabPosition = 0;

    private int position = 0;

    private void getDataFromIntent(){
        // The serialized response replaces the empty one made in onCreate only when
        // "apartmentInstance" is present.
        if(getIntent().hasExtra("apartmentInstance")){
            apartmentBYcityResponse = (ApartmentBYcityResponse)getIntent().getExtras().getSerializable("apartmentInstance");
        }
        cityName =getIntent().getExtras().getString("city_name");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seelect_apartment_activity);
        FoodyBuddyApplication.setCurrentActvityContext(SelectApartmentActivity.this);
        // This default means the pager adapter gets a non-null response even when the intent
        // carries none.
        apartmentBYcityResponse = new ApartmentBYcityResponse();
        getDataFromIntent();
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // View.setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBarLayout.setElevation(0);
        }

        setupViewPager();
        setUpTabLayout();
    }

    @Override public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(SelectApartmentActivity.this);
    }

    private void setUpTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        setCustomTab();

    }

    /**
     * Rebuilds exactly two tabs, matching the two string ids in getTabView, and then reselects the
     * index that was selected before. On the first call nothing is selected yet, so
     * getSelectedTabPosition returns -1, getTabAt(-1) is null, and the reselect is skipped.
     */
    private void setCustomTab(){
        int  currentTab = tabLayout.getSelectedTabPosition();
        tabLayout.removeAllTabs();
        for(int i=0; i<2; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getTabView(i));
            tabLayout.addTab(tab);
        }
        if(tabLayout.getTabAt(currentTab)!=null) {
            tabLayout.getTabAt(currentTab).select();
        }
    }


    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    private void setupViewPager() {
        viewPager = (NonSwipableViewPager) findViewById(R.id.viewpager);
        selectApartmentAdapter = new ApartmentPagerAdapter(mContext, getSupportFragmentManager(),apartmentBYcityResponse);
        viewPager.setAdapter(selectApartmentAdapter);
        viewPager.addOnPageChangeListener(pagerChangeListener);
    }

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored for getTabView's highlight colour. Each tab's custom view is refreshed so the
            // colour follows the selected page.
            tabPosition = position;
            for(int i=0; i<tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab!=null) {
                    tab.setCustomView(null);
                    tab.setCustomView(getTabView(i));
                }
            }
            // Selecting the tab calls setCurrentItem for the page already shown, which ViewPager
            // ignores, so the two listeners do not call each other in a loop.
            if(tabLayout.getTabAt(position)!=null) {
                tabLayout.getTabAt(position).select();
            }
            // Only the Office page, index 1, is logged; going back to the first page logs nothing.
            if(position==1){
                Analytics.logEvent("reg_Office_tab_clicked");
            }
        }

    };
    /**
     * currentPosition must be 0 or 1 to index stringId. The tab equal to tabPosition gets ef_white
     * text and the other gets white_75_opacity; for example, with tabPosition 1 the Office tab is
     * the highlighted one.
     */
    public View getTabView(int currentPosition) {
        int stringId[] = {R.string.apartments,R.string.office};
        // Inflated with no parent; the caller attaches the view through Tab.setCustomView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_apartments_tab_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.apartment_tab_text_view);
        if(currentPosition==tabPosition) {
            tv.setTextColor(getResources().getColor(R.color.ef_white));
        } else{
            tv.setTextColor(getResources().getColor(R.color.white_75_opacity));
        }
        tv.setText(getString(stringId[currentPosition]));
        return v;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}

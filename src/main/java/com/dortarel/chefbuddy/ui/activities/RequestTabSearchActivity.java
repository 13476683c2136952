/*
 * Search screen whose tabs hold dish and chef search fragments. Once the field holds three or more
 * characters, the text is stored as searchTerm and passed to the fragment under the current tab.
 * Switching tabs passes the stored term to the newly selected fragment, so both tabs search for
 * the same text. The close icon, the toolbar's home item and back all finish the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestTabSearchPagerAdapter;
import com.dortarel.chefbuddy.ui.fragments.SearchChefRequestFragment;
import com.dortarel.chefbuddy.ui.fragments.SearchDishRequestFragment;
import com.google.android.material.tabs.TabLayout;

public class RequestTabSearchActivity extends ProceedCartActivity {


    private RequestTabSearchPagerAdapter pagerAdapter;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText searchEditText;
    private ImageView closeIcon;
    private TextView cancelText;

    /**
     * Last query of three or more characters; it stays null until one is typed, so a tab switch
     * before that passes null.
     */
    private String searchTerm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is given to the parent before super.onCreate runs.
        setActivityLayout(R.layout.activity_request_tab_search);
        super.onCreate(savedInstanceState);
        tabLayout = (TabLayout) findViewById(R.id.request_tab_search_tablayout);
        viewPager = (ViewPager) findViewById(R.id.request_tab_search_view_pager);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        setUpToolBar();
        setToolBarTitle("");
        setupViewPager();
        setupTabLayout();
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shorter text sends nothing and leaves searchTerm unchanged. For example,
                // deleting "pasta" back to "pa" keeps "pasta" as the term that a later tab switch
                // resends.
                if (editable.toString().length() >= 3) {
                    searchTerm = editable.toString();
                    getCurrentFragment(editable.toString());
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field triggers afterTextChanged with length 0, which sends no
                // search.
                if (searchEditText.getText() != null)
                    searchEditText.setText("");
            }
        });

    }

    private void setupTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        pagerAdapter = new RequestTabSearchPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resends the stored term so the newly shown fragment matches the typed query.
                getCurrentFragment(searchTerm);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Passes the search term to the fragment shown at the pager's current position
    private void getCurrentFragment(String searchTerm) {
        if (viewPager != null) {
            String name = "android:switcher:" + R.id.request_tab_search_view_pager + ":" + viewPager.getCurrentItem();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
            // A fragment of any other type, or none yet attached under the tag, receives nothing.
            if (fragment instanceof SearchDishRequestFragment)
                ((SearchDishRequestFragment) fragment).getSearchTerm(searchTerm);
            else if (fragment instanceof SearchChefRequestFragment)
                ((SearchChefRequestFragment) fragment).getSearchTerm(searchTerm);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, which finishes the activity; any other item returns
        // false without reaching the parent's handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return false;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the parent's onBackPressed.
        finish();
    }
}

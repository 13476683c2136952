/*
 * Builds a tabbed search screen whose pager adapter receives the type-to-id map and the bookmark
 * flag from the intent. Each edit to the search box of three or more characters is pushed into
 * every AllTopicsSearchResultFragment the activity's fragment manager holds at that moment.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllTopicsSearchPagerAdapter;
import com.dortarel.chefbuddy.ui.fragments.AllTopicsSearchResultFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

/**
 * Searches the community topics by name, one tab per topic type (dishes, cooking styles, diets);
 * with "bookMarkedTopicsSearch" only among the bookmarked ones. "TopicTypeIds" maps each type to
 * its id. Every tab gets the typed term.
 */
public class AllTopicsSerchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_topics_search);

        // This is an unchecked cast of a Serializable extra. It is null when the extra is missing,
        // and the adapter call below then substitutes an empty map, so the adapter never gets
        // null.
        HashMap<String, String> topicTypeIds = (HashMap<String, String>) getIntent().getSerializableExtra("TopicTypeIds");
        boolean bookMarkedTopicsSearch = getIntent().getBooleanExtra("bookMarkedTopicsSearch", false);

        ViewPager viewPager = findViewById(R.id.search_view_pager);
        TabLayout tabLayout = findViewById(R.id.search_tab_layout);
        EditText searchEditText = findViewById(R.id.search_edit_text);
        ImageView back = findViewById(R.id.back);

        // Keeps up to two pages on each side of the current one alive, so neighbouring result
        // fragments stay attached and also receive each new term, not just the visible tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new AllTopicsSearchPagerAdapter(this, getSupportFragmentManager(),
                topicTypeIds != null ? topicTypeIds : new HashMap<>(), bookMarkedTopicsSearch));
        // Tab titles and selection come from the adapter's pages once it is set above.
        tabLayout.setupWithViewPager(viewPager);
        back.setOnClickListener(v -> finish());
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Terms shorter than three characters are ignored, so deleting back below three
                // leaves the last results showing. For example, typing "pas" searches, but "pa"
                // does nothing.
                if (s.length() >= 3) {
                    // Only fragments the manager holds right now receive the term, and each of
                    // them gets the same string.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof AllTopicsSearchResultFragment) {
                            ((AllTopicsSearchResultFragment) fragment).getSearchTerm(s.toString());
                        }
                    }
                }
            }
        });
    }
}

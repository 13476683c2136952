/*
 * Supplies three pages of topic search results. Each page is a new AllTopicsSearchResultFragment
 * whose arguments carry the bookmark flag, a topic type key and the id looked up for that key in
 * the given map. Page 0 uses dishes_tag, page 1 cooking_styles, and any other index diets, in the
 * same order as the titles.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.AllTopicsSearchResultFragment;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.HashMap;

public class AllTopicsSearchPagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps topic type keys to ids. A key missing from the map gives a null topicTypeId argument.
     */
    private HashMap<String,String> topicsTypeIdsMap = new HashMap<>();
    private Context context;
    private boolean bookMarkedTopicsSearch = false;

    public AllTopicsSearchPagerAdapter(Context context, FragmentManager fm , HashMap<String,String> topicsTypeIdsMap, boolean bookMarkedTopicsSearch) {
        super(fm);
        this.context = context;
        this.bookMarkedTopicsSearch = bookMarkedTopicsSearch;
        this.topicsTypeIdsMap = topicsTypeIdsMap;
    }

    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so a
        // page's arguments are fixed when it is first created.
        Fragment allTopicsSearchResultFragment = new AllTopicsSearchResultFragment();

        Bundle b = new Bundle();
        CustomLog.e("DevTag >>>", "AllTopicsSearchPagerAdapter : topicsTypeIdsMap : "+ topicsTypeIdsMap);
        b.putBoolean("bookMarkedTopicsSearch", bookMarkedTopicsSearch);
        if (i == 0) {
            b.putString("topicTypeId", topicsTypeIdsMap.get("dishes_tag"));
            b.putString("topicType", "dishes_tag");
        } else if (i == 1) {
            b.putString("topicTypeId", topicsTypeIdsMap.get("cooking_styles"));
            b.putString("topicType", "cooking_styles");
        } else {
            b.putString("topicTypeId", topicsTypeIdsMap.get("diets"));
            b.putString("topicType", "diets");
        }

        allTopicsSearchResultFragment.setArguments(b);
        return allTopicsSearchResultFragment;
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed English strings that match getItem index for index.
        if (position == 0) {
            return ("Dishes");
        } else if (position == 1) {
            return ("Cooking Styles");
        } else {
            return ("Diets");
        }
    }
}

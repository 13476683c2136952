/*
 * Pages one ClassStoreImageFragment per image URL, with the page count equal to the list size.
 */
package com.dortarel.chefbuddy.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.ClassStoreImageFragment;

import java.util.List;

public class ClassStoreImagePagerAdapter extends FragmentPagerAdapter {

    private List<String> imageUrlList;
    private int tabCount;
    public Fragment fragment = null;

    public ClassStoreImagePagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        imageUrlList = list;
    }

    @Override
    public int getCount() {
        return imageUrlList.size();
    }

    /**
     * The loop creates a fragment only when i is a valid index, matching imageUrlList.get(i). Any
     * other i returns the fragment left in the public field from the previous call, or null.
     */
    @Override
    public Fragment getItem(int i) {
        for (int j = 0; j < imageUrlList.size(); j++) {
            if (j == i) {
                fragment = ClassStoreImageFragment.newInstance(imageUrlList.get(j));
                break;
            }
        }
        return fragment;
    }
}

/*
 * Supplies the fragments and tab titles for a tabbed pager of curated goodies: tab 0 is an
 * all-category fragment and every other tab is a list fragment, each tagged with its index.
 * Callers push fresh data with getAllGoodyData or getCategoryId. Both store the data and call
 * notifyDataSetChanged, which makes the pager call getItemPosition for each live fragment, and
 * that is where the stored data is handed on. The tab count comes from numTabs and the titles from
 * categoryGoodies, which must hold at least numTabs entries.
 */
package com.dortarel.chefbuddy.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortarel.chefbuddy.retrofit.pojo.AllGoody;
import com.dortarel.chefbuddy.retrofit.pojo.CategoryGoody;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.ui.fragments.CuratedGoodiesAllCategoryFragment;
import com.dortarel.chefbuddy.ui.fragments.CuratedGoodiesListFragment;

import java.util.List;

public class CuratedGoodiesPagerAdapter extends FragmentStatePagerAdapter {

    public int numTabs;
    public List<CategoryGoody> categoryGoodies;
    private List<AllGoody> allGoodyList;
    private List<ProductListDatum> globalCartList;
    private int categoryId;


    public CuratedGoodiesPagerAdapter(FragmentManager fm, int numTabs, List<CategoryGoody> categoryGoodies) {
        super(fm);
        this.numTabs = numTabs;
        this.categoryGoodies = categoryGoodies;
    }

    /**
     * Stores the all-category data and cart list, then triggers getItemPosition so the live
     * all-category fragment receives them.
     */
    public void getAllGoodyData(List<AllGoody> data, List<ProductListDatum> globalCartList){
        this.allGoodyList = data;
        this.globalCartList = globalCartList;
        notifyDataSetChanged();
    }

    /**
     * Uses the same refresh path for list tabs, and the single stored categoryId goes to every
     * live list fragment.
     */
    public void getCategoryId(int categoryId, List<ProductListDatum> globalCartList){
        this.categoryId = categoryId;
        this.globalCartList = globalCartList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return numTabs;
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a new fragment for any index from 0 to numTabs - 1, since the loop only matches i
        // itself; an index outside that range yields null.
        for (int position = 0; position < numTabs; position++) {
            if (position == i) {
                if(i == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", String.valueOf(i));
                    Fragment fragment = new CuratedGoodiesAllCategoryFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", String.valueOf(i));
                    Fragment fragment = new CuratedGoodiesListFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Hands the latest data to the existing fragment instead of recreating it, and the
        // inherited result keeps that fragment at its position.
        if (object instanceof CuratedGoodiesListFragment){
            ((CuratedGoodiesListFragment) object).getCategoryId(categoryId, globalCartList);
        } else if(object instanceof CuratedGoodiesAllCategoryFragment){
            ((CuratedGoodiesAllCategoryFragment)object).getAllGoodyData(allGoodyList, globalCartList);
        }
        return super.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title for position p is the name of categoryGoodies entry p; positions at or past
        // numTabs fall back to the inherited title.
        for(int i= 0; i<numTabs; i++){
            if(i == position)
                return categoryGoodies.get(i).getName();
        }
        return super.getPageTitle(position);
    }
}

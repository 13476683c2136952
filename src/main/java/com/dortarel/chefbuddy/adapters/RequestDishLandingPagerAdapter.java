/*
 * Builds one pager page per dish type read from the local database, each a PopularDishesFragment
 * for that type's id, in the order the types are returned. A page index is therefore also an index
 * into the stored dish type list, which getTabPosition relies on. updateFragment stores a position
 * and triggers a data set change, which makes the fragments reload through callService.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.ui.fragments.PopularDishesFragment;

import java.util.ArrayList;

public class RequestDishLandingPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<PopularDishesFragment> fragmentList;
    private Context context;
    private ArrayList<FilterDishType> filterDishType;
    private int mUpdatablePosition;

    public RequestDishLandingPagerAdapter(Context context, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.context = context;
        filterDishType = new FilterDishTypeOperations(context).fetchDishTypesAvailable();
        fragmentList = new ArrayList<>();

        for (FilterDishType item : filterDishType) {
            fragmentList.add(PopularDishesFragment.newInstance(item.getId()));
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if(object instanceof PopularDishesFragment){
            ((PopularDishesFragment) object).callService(mUpdatablePosition);
        }
        return super.getItemPosition(object);
    }
    /**
     * Returns the index of the dish type whose id equals the argument, or 0 when none matches, so
     * an unknown id lands on the first tab.
     */
    public int getTabPosition(String displayText){
        for(int a=0; a<filterDishType.size(); a++){
            if(displayText.equals(filterDishType.get(a).getId()))
                return a;
        }
        return 0;
    }

    /**
     * The field must be set before notifyDataSetChanged, because getItemPosition reads it during
     * that call.
     */
    public void updateFragment(int position){
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }
}

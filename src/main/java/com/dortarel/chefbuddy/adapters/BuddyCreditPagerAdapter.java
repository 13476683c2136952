package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.BuddyCreditSpentFragment;
import com.dortarel.chefbuddy.ui.fragments.BuddyCreditsWonFragment;

/**
 * Two fixed tabs: credits won at position 0 and credits spent at position 1.
 */
public class BuddyCreditPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public BuddyCreditPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position The position of the requested page
     */
    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call. FragmentPagerAdapter calls this only when it holds
        // no fragment for the position yet.
        if(position==0){
            return new BuddyCreditsWonFragment();
        }
        else if(position==1){
            return new BuddyCreditSpentFragment();
        }
        // Returned only for positions outside 0..1, which getCount never produces.
        return null;
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page. This method may return null
     * indicating no title for this page. The default implementation returns
     * null.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0){
            return  "CREDITS WON";
        }
        else if(position==1){
            return  "CREDITS SPENT";
        }
        return super.getPageTitle(position);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 2;
    }
}

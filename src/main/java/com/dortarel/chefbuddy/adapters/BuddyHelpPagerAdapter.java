/*
 * Supplies the help screen's three tabs: tutorials, FAQ and contact us, in that order, with titles
 * that match the fragments by position. getItem builds a new fragment on each call.
 * FragmentPagerAdapter calls it only when it holds no fragment for that position yet, and keeps
 * the fragment it gets back.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.ui.fragments.BuddyFAQFragment;
import com.dortarel.chefbuddy.ui.fragments.BuddyTutorialFragment;
import com.dortarel.chefbuddy.ui.fragments.ContactUsFragment;

public class BuddyHelpPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public BuddyHelpPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 maps to tutorials, 1 to FAQ and 2 to contact us. getCount returning 3 keeps
        // the pager from asking for any other position.
        if(position == 0) {

            BuddyTutorialFragment fragment = new BuddyTutorialFragment();
            return fragment;

        }

        else if(position == 1) {

            BuddyFAQFragment fragment = new BuddyFAQFragment();
            return fragment;
        }
        else if(position == 2) {

            ContactUsFragment fragment = new ContactUsFragment();
            return fragment;
        }

        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {

            return "TUTORIALS";

        } else if (position == 1) {

            return "FAQ";

        } else if (position == 2) {

            return "CONTACT US";

        }

        // Falls back to the superclass, which returns null when no title is set.
        return super.getPageTitle(position);
    }

    /**
     * This count must stay in step with the branches in getItem and getPageTitle; raising it
     * without adding a branch would make getItem return null for the new position.
     */
    @Override
    public int getCount() {
        return 3;
    }

    private int updatablePosition;
}

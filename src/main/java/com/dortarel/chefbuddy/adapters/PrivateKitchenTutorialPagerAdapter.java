/*
 * Supplies the four pages of a first-run tutorial to a ViewPager. getItem builds the first three
 * pages with PrivateKitchenTutorialFragment and the fourth with
 * PrivateKitchenTutorialLastFragment. Each page gets the same title, a heading and description
 * read from string resources, and its own image. Building a page also logs an analytics event for
 * that step.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenTutorialFragment;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenTutorialLastFragment;

public class PrivateKitchenTutorialPagerAdapter extends FragmentPagerAdapter
{
    private Context context;
    /**
     * The count must match the cases 0 to 3 handled in getItem. Raising it without adding a case
     * would let getItem return null for the new position.
     */
    private static int NUM_ITEMS = 4;
    public PrivateKitchenTutorialPagerAdapter(FragmentManager fragmentManager, Context context)
    {
        super(fragmentManager);
        // Keeps the context so getItem can read string resources when a page is created.
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, so each analytics event is logged when its page is first created, not
        // on every swipe back to it.
        switch (position)
        {
            case 0:
                Analytics.logEvent("Create_PK_FTUE_1_Save_service_charge");
                return PrivateKitchenTutorialFragment.newInstance(
                        "Private Kitchen",context.getResources().getString(R.string.save_on_service_charges),
                        context.getResources().getString(R.string.service_charge_desc),R.drawable.private_kitchen_tutorial_image_1);
            case 1:
                Analytics.logEvent("Create_PK_FTUE_2_Buyer_insights");
                return PrivateKitchenTutorialFragment.newInstance(
                        "Private Kitchen",context.getResources().getString(R.string.get_insights),
                        context.getResources().getString(R.string.get_insight_desc),R.drawable.private_kitchen_tutorial_image_2);
            case 2:
                Analytics.logEvent("Create_PK_FTUE_3_More_Buyers");
                return PrivateKitchenTutorialFragment.newInstance(
                        "Private Kitchen",context.getResources().getString(R.string.get_access),
                        context.getResources().getString(R.string.get_access_desc),R.drawable.private_kitchen_tutorial_image_3);
            case 3:
                Analytics.logEvent("Create_PK_FTUE_4_Control_Kitchen");
                // The last page uses its own fragment class but gets the same four kinds of
                // arguments as the earlier pages.
                return  PrivateKitchenTutorialLastFragment.newInstance(
                  "Private Kitchen",context.getResources().getString(R.string.control_kitchen),
                        context.getResources().getString(R.string.control_kitchen_desc),R.drawable.private_kitchen_tutorial_image_4

                );
            default:
                return null;
        }
    }

}

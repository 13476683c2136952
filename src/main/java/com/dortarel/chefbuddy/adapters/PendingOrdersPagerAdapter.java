/*
 * Supplies the three tabs of the pending-orders pager, for today, tomorrow and a chosen date, each
 * with a string title. updateFragment stores a position and calls notifyDataSetChanged, which
 * makes the pager call getItemPosition for each fragment it holds. That hook passes the stored
 * position to each fragment implementing PendingOrderEvents.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.interfaces.PendingOrderEvents;
import com.dortarel.chefbuddy.ui.orders.DateFragment;
import com.dortarel.chefbuddy.ui.orders.TodayFragment;
import com.dortarel.chefbuddy.ui.orders.TomorrowFragment;

public class PendingOrdersPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Last value given to updateFragment; it is 0 until then.
     */
    private int mUpdatablePosition;

    public PendingOrdersPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof PendingOrderEvents) {
            final PendingOrderEvents fragment = ((PendingOrderEvents) object);
            fragment.fragmentVisible(mUpdatablePosition);
        }
        // The default result keeps existing fragments in place rather than recreating them, so
        // this override only notifies them.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TodayFragment();
        } else if (position == 1) {
            return new TomorrowFragment();
        } else if (position == 2) {
            return new DateFragment();
        }
        // Positions outside 0 to 2 return null; getCount of 3 keeps the pager from asking for
        // them.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.tab_orders_today);
        } else if (position == 1) {
            return context.getString(R.string.tab_orders_tomorrow);
        } else if (position == 2) {
            return context.getString(R.string.tab_orders_date);
        }
        return super.getPageTitle(position);
    }

    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }
}

/*
 * Provides the two payment tabs, pending payment and payment received, for a ViewPager. Each tab
 * is a FreeToolsEarningPaymentFragment built with the same startTime and endTime arguments; the
 * tabs differ only in their titles here. updateFragment stores a position and calls
 * notifyDataSetChanged. This makes the pager query getItemPosition for each existing fragment, and
 * any fragment that is a FoodyLandingFragment receives callService with the stored position.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsEarningPaymentFragment;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;

public class FreeToolsEarningPaymentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Copied into every fragment's arguments under the keys "startTime" and "endTime".
     */
    private String startTime, endTime;

    /**
     * Set by updateFragment and read in getItemPosition during the refresh that follows.
     */
    private int mUpdatablePosition;
    private Context context;

    public FreeToolsEarningPaymentPagerAdapter(@NonNull FragmentManager fm, String startTime, String endTime, Context context) {
        // With this behavior only the visible tab's fragment is resumed. Off-screen tabs stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.startTime = startTime;
        this.endTime = endTime;
        this.context=context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 build identical argument bundles.
        if (position == 0) {
            Fragment pendingPayment = new FreeToolsEarningPaymentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("startTime", this.startTime);
            bundle.putString("endTime", this.endTime);
            pendingPayment.setArguments(bundle);
            return pendingPayment;
        } else if (position == 1) {
            Fragment paymentReceived = new FreeToolsEarningPaymentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("startTime", this.startTime);
            bundle.putString("endTime", this.endTime);
            paymentReceived.setArguments(bundle);
            return paymentReceived;
        }
        // Never reached by the pager, because getCount limits positions to 0 and 1.
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Calls callService on matching fragments and then returns the default result. That keeps
        // the existing fragment instances instead of recreating them.
        if (object instanceof FoodyLandingFragment) {
            ((FoodyLandingFragment) object).callService(mUpdatablePosition);
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // The context must be a BaseActivity for this cast.
            return ((BaseActivity)context).getFTString("pending_payment_caps", R.string.pending_payment_caps);
        } else if (position == 1) {
            return ((BaseActivity)context).getFTString("payment_received_caps", R.string.payment_received_caps);
        }
        return super.getPageTitle(position);
    }


    /**
     * Call this to make FoodyLandingFragment pages reload. The position is stored before
     * notifyDataSetChanged so that getItemPosition reads the new value.
     */
    public void updateFragment(int position) {
        mUpdatablePosition = position;
        notifyDataSetChanged();
    }

}

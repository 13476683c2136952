/*
 * Shows pending orders for the "today" day string as the page at position 0, with all loading and
 * display inherited from PendingOrdersFragment.
 */
package com.dortarel.chefbuddy.ui.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.ui.interfaces.PendingOrderEvents;

public class TodayFragment extends PendingOrdersFragment implements PendingOrderEvents {

    @Override
    public void fragmentVisible(int position) {
        // Any other position means another page became visible, so there is no reload.
        if (position == 0) {
            resetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setDayString("today");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

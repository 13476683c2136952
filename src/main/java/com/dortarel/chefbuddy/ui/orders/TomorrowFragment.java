/*
 * Shows pending orders for the "tomorrow" day string as the page at position 1, with all loading
 * and display inherited from PendingOrdersFragment.
 */
package com.dortarel.chefbuddy.ui.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.ui.interfaces.PendingOrderEvents;

public class TomorrowFragment extends PendingOrdersFragment implements PendingOrderEvents {


    @Override
    public void fragmentVisible(int position) {
        // Reloads only when page 1 becomes visible.
        if (position == 1) {
            resetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setDayString("tomorrow");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

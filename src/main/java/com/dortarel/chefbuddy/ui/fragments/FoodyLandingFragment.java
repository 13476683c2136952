/*
 * Abstract base for landing screens: it combines BaseFragment with the FoodyLandingEvents
 * callbacks, which concrete subclasses must implement. View creation and onViewCreated pass
 * straight through to BaseFragment.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.ui.interfaces.FoodyLandingEvents;

public abstract class FoodyLandingFragment extends BaseFragment implements FoodyLandingEvents {


    private boolean isToday = true;

    public FoodyLandingFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever view BaseFragment builds, unchanged.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

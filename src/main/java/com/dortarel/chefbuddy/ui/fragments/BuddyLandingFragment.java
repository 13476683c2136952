package com.dortarel.chefbuddy.ui.fragments;

import com.dortarel.chefbuddy.ui.interfaces.BuddyLandingEvents;

/**
 * Abstract base for the pages of BuddyLandingPage. The landing page passes page changes, search
 * and filter events to the current page through BuddyLandingEvents.
 */
public abstract class BuddyLandingFragment extends BaseFragment implements BuddyLandingEvents {

    public BuddyLandingFragment() {
    }
}

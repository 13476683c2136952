/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off at run time through
 * setScrollEnabled, while vertical scrolling is left entirely to the parent class.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold, so disabling blocks horizontal drags, while enabling never
        // adds horizontal scrolling to a vertical layout.
        return isScrollEnabled && super.canScrollHorizontally();
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }
}

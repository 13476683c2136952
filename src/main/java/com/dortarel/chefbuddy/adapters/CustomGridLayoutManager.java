package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for the preference check lists. The lists sit in a scrolling screen with nested scrolling
 * off, so the grid itself never scrolls vertically (CustomLinearLayoutManager with scrolling
 * disabled, for grids).
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

/*
 * Rescales each visible child after every layout pass and every horizontal scroll, according to
 * its distance from the list's horizontal centre; vertical lists are left at full size.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose items shrink (to 85%) the further they are from the centre of the
 * list while it scrolls horizontally.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK_AMOUNT = 0.15f;
    /**
     * Distance at which the full shrink is reached, as a fraction of half the width.
     */
    private static final float SHRINK_DISTANCE = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after super so that child positions reflect the scroll just applied.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        if (getOrientation() != HORIZONTAL) {
            return;
        }
        float midpoint = getWidth() / 2f;
        float maxDistance = SHRINK_DISTANCE * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // For example, width 1000 gives a midpoint of 500 and a maxDistance of 450; a child
            // centred at 725 is 225 away, so scale = 1 - 0.15 * 225 / 450 = 0.925; at 950 or
            // beyond, the distance caps at 450 and the scale is 0.85.
            float distance = Math.min(maxDistance, Math.abs(midpoint - childMidpoint));
            float scale = 1f - SHRINK_AMOUNT * distance / maxDistance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}

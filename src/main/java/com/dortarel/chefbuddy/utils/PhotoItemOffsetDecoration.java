/*
 * Adds equal padding on every side of each RecyclerView item, so neighbouring items are separated
 * by twice the offset.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PhotoItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public PhotoItemOffsetDecoration(int itemOffset) {
        super();
        mItemOffset = itemOffset;
    }

    /**
     * getDimensionPixelSize turns the dimension resource into whole pixels before it reaches the
     * int constructor.
     */
    public PhotoItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This overwrites the zeroed rect from super with the same offset on all four sides. With
        // an offset of 8px, two adjacent items end up 16px apart and the outermost items sit 8px
        // from the list's edges.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}

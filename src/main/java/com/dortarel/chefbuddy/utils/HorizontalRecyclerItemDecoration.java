/*
 * Converts the dimen to pixels once, then gives every child a right offset, and only the child at
 * adapter position 0 an extra left offset.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For horizontal lists: the dimen's space before the first item and after every item.
 */
public class HorizontalRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalRecyclerItemDecoration(@NonNull Context context, @DimenRes int spaceId) {
        space = context.getResources().getDimensionPixelSize(spaceId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a space of 8px, three items get left and right offsets of 8 and 8, 0 and 8, and 0
        // and 8, so the gaps are equal and both ends are padded.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
    }
}

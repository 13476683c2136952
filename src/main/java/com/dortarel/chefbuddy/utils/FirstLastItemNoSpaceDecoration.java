/*
 * Reads the spacing in pixels once and, for each child, puts it on the right edge unless the child
 * is at the last adapter position.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For horizontal lists: the dimen's space between items only, none before the first or after the
 * last.
 */
public class FirstLastItemNoSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public FirstLastItemNoSpaceDecoration(@NonNull Context context, @DimenRes int spaceId) {
        space = context.getResources().getDimensionPixelSize(spaceId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Uses the state's item count, so the last item is judged against the whole adapter and
        // not only the visible children.
        int last = state.getItemCount() - 1;
        // Left stays 0 for every item, so the first item gets no leading gap.
        outRect.left = 0;
        outRect.right = position == last ? 0 : space;
    }
}

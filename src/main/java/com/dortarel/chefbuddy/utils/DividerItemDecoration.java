package com.dortarel.chefbuddy.utils;

import android.content.Context;

/**
 * The list divider of androidx (the theme's listDivider between items), under the name the app's
 * lists import.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

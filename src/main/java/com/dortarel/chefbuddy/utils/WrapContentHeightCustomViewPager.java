package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.dortarel.chefbuddy.ui.fragments.WrapContentViewPager;

/**
 * A pager as tall as its tallest page: the WrapContentViewPager under the name these layouts use.
 */
public class WrapContentHeightCustomViewPager extends WrapContentViewPager {

    public WrapContentHeightCustomViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

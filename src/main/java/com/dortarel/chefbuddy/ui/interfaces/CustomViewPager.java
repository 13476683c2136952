/*
 * A ViewPager subclass with no behaviour of its own; both constructors just pass their arguments
 * to ViewPager.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The landing screen's pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

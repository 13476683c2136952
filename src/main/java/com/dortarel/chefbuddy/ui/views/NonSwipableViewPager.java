/*
 * Gates both of ViewPager's touch entry points on one flag, so while the flag is false the pager
 * neither takes gestures from its children nor drags itself.
 */
package com.dortarel.chefbuddy.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that changes pages by swiping only after setPagingEnabled(true); setCurrentItem
 * always works.
 */
public class NonSwipableViewPager extends ViewPager {

    /**
     * Starts false, so a pager inflated from XML does not swipe until a caller enables it.
     */
    private boolean pagingEnabled = false;

    public NonSwipableViewPager(Context context) {
        super(context);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off, super is never called, so the pager never intercepts and its
        // children get every touch.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also skips all of ViewPager's own drag handling.
        return pagingEnabled && super.onTouchEvent(event);
    }
}

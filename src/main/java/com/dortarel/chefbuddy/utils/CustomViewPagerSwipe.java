package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPagerSwipe extends ViewPager {
    private OnSwipeListener listener;

    public CustomViewPagerSwipe(@NonNull Context context) {
        super(context);
    }

    public CustomViewPagerSwipe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public interface OnSwipeListener{
        void onSwipe();
    }

    /**
     * This measures the touch x from the view's left edge in pixels, not movement between events.
     * A touch 150 px from the left returns true.
     */
    public boolean detectSwipeToRight(MotionEvent event) {
        try {
            float diffX = event.getX() - 0;
            if (Math.abs(diffX) > 100) {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Super is never called and the method always returns false, so the pager never takes a
     * gesture from its children. The listener must be set before any touch and may fire on several
     * events of one gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(detectSwipeToRight(event)){
            listener.onSwipe();
        }
            return false;
    }

    public void setListener(OnSwipeListener listener) {
        this.listener = listener;
    }
}

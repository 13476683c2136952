package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPagerSwipe extends ViewPager {
    private OnSwipeListener listener;
    private float downX;
    private boolean swipeHandled;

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
     * This measures the horizontal movement in pixels since the gesture's ACTION_DOWN.
     * A rightward drag of more than 100 px returns true once per gesture.
     */
    public boolean detectSwipeToRight(MotionEvent event) {
        try {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                swipeHandled = false;
                return false;
            }
            float diffX = event.getX() - downX;
            if (!swipeHandled && diffX > 100) {
                swipeHandled = true;
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Super is never called and the method always returns false, so the pager never takes a
     * gesture from its children. The listener must be set before any touch and fires at most once
     * per gesture.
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

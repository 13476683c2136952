package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPageChangeListener() {
        this.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // whenever page is selected, invalidate the view hierarchy to trigger onMeasure()
                requestLayout();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // only apply the custom layout logic when the view's
        // height is unbounded. Otherwise the default
        // ViewPager onMeasure handles it
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Resizing is done only when the parent lets the pager choose its height. Under EXACTLY
        // the given height is used unchanged.
        if(MeasureSpec.UNSPECIFIED == mode || MeasureSpec.AT_MOST == mode) {
            // super must be called first, since it sets the mMeasuredWidth/Height data members
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // find the height of the largest child
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Each child is measured with an unspecified height so it reports its natural
                // height. This includes offscreen pages the pager keeps attached. For example,
                // children of 300 and 450 px make the pager exactly 450 px. With no children it
                // becomes 0.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = view.getMeasuredHeight();
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }

            // set the view's height
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        // finally set both dimensions via ViewPager
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

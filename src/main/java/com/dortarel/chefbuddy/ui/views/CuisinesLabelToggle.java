/*
 * Toggle button for a cuisine that carries a CuisineData item and switches its label's text color
 * and background drawable with its checked state. During construction, the field initializers read
 * the default and checked text colors from the superclass. init then builds a rounded background
 * from the background color and sets horizontal padding. Later, setChecked replaces that
 * background with drawable resources, while setMarkerColor rebuilds the gradient background.
 */
package com.dortarel.chefbuddy.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.nex3z.togglebuttongroup.button.CuisineMarkerButton;
import com.nex3z.togglebuttongroup.button.LabelToggle;
import com.nex3z.togglebuttongroup.button.ToggleButton;

public class CuisinesLabelToggle extends CuisineMarkerButton implements ToggleButton {
    private static final String LOG_TAG = LabelToggle.class.getSimpleName();
    private static final int DEFAULT_ANIMATION_DURATION = 150;
    /**
     * Field initializers run after the superclass constructor returns and before init, so these
     * colors are fixed once for each instance.
     */
    public final int defaultTextColor = getDefaultTextColor();

    public final int checkedTextColor = getCheckedTextColor();

    private long mAnimationDuration = DEFAULT_ANIMATION_DURATION;


    private Animation mCheckAnimation;

    private Animation mUncheckAnimation;
    private CuisineData cuisineData;

    private ValueAnimator mTextColorAnimator;


    public CuisinesLabelToggle(Context context) {
        this(context, null);
    }

    public CuisinesLabelToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initBackground();
        initText();
    }

    /**
     * Corner radius and stroke width come from dp values. The label always ends with the unchecked
     * gradient, whatever its state.
     */
    private void initBackground() {
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setColor(mMarkerColor);
        checkedDrawable.setCornerRadius(dpToPx(2));
        checkedDrawable.setStroke(1, mMarkerColor);

        GradientDrawable uncheckedDrawable = new GradientDrawable();
        uncheckedDrawable.setColor(mBgColor);
        uncheckedDrawable.setCornerRadius(dpToPx(2));
        uncheckedDrawable.setStroke((int) dpToPx(1), mBgColor);

        mTvText.setBackgroundDrawable(uncheckedDrawable);
    }

    private void initText() {
        int paddingH = (int) dpToPx(16);
        // Only left and right padding are set; top and bottom are set to 0.
        mTvText.setPadding(paddingH, 0, paddingH, 0);
    }

    public CuisineData getCuisineData() {
        return cuisineData;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Runs after super.setChecked and replaces any background that initBackground set with the
        // checked or unchecked resource.
        if (checked) {
            mTvText.setTextColor(checkedTextColor);
            mTvText.setBackgroundResource(R.drawable.cuisine_bg_label_checked);
        } else {
            mTvText.setTextColor(defaultTextColor);
            mTvText.setBackgroundResource(R.drawable.cuisine_bg_label_unchecked);
        }
    }

    public void setCuisineData(CuisineData cuisineData) {
        this.cuisineData = cuisineData;
    }

    @Override
    public void setMarkerColor(int color) {
        super.setMarkerColor(color);
        // This resets the label to the unchecked gradient even when the toggle is checked, and it
        // stays that way until setChecked runs again.
        initBackground();
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }
}

package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nex3z.togglebuttongroup.button.LabelToggle;

/**
 * Label toggle built in code for tag groups; its label is padded 16dp on each side so it wraps
 * the text.
 */
public class CustomToggleButtonDynamic extends LabelToggle {

    public CustomToggleButtonDynamic(Context context) {
        this(context, null);
    }

    public CustomToggleButtonDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        int paddingH = (int) dpToPx(16);
        mTvText.setPadding(paddingH, 0, paddingH, 0);
    }
}

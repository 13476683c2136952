package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Toggle for a delivery slot: a CustomToggleButton with a margin and label padding (dp).
 */
public class DeliverySlotsToggleButton extends CustomToggleButton {

    public DeliverySlotsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliverySlotsToggleButton(Context context, int margin, int horizontalPadding, int verticalPadding) {
        super(context, margin, horizontalPadding, verticalPadding);
    }
}

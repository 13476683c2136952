/*
 * Check box that swaps its whole background image between a checked and an unchecked drawable each
 * time its state is set.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dortarel.chefbuddy.R;

public class CustomCheckBox extends AppCompatCheckBox {
    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The background is set before super.setChecked, so listeners notified there already see
        // the new image. CompoundButton sends toggle() and the checked state from XML through this
        // override as well.
        if (checked) {
            setBackgroundResource(R.drawable.check_state_image);
        } else {
            setBackgroundResource(R.drawable.uncheck_state_image);
        }
        super.setChecked(checked);
    }

}

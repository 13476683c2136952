// Stand-in for com.balysv.materialripple.MaterialRippleRelativeLayout (not in any served material-ripple release):
// a RelativeLayout that shows the theme's touch ripple over its content when pressed.
package com.balysv.materialripple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MaterialRippleRelativeLayout extends RelativeLayout {

    public MaterialRippleRelativeLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MaterialRippleLinearLayout.applyRipple(this);
    }
}

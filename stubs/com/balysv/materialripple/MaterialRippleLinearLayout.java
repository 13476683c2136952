// Stand-in for com.balysv.materialripple.MaterialRippleLinearLayout (not in any served material-ripple release):
// a LinearLayout that shows the theme's touch ripple over its content when pressed.
package com.balysv.materialripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MaterialRippleLinearLayout extends LinearLayout {

    public MaterialRippleLinearLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRipple(this);
    }

    /** Puts the theme's selectableItemBackground (a ripple) in the view's foreground (API 23+; older: none). */
    static void applyRipple(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || view.getForeground() != null) return;
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        view.setForeground(a.getDrawable(0));
        a.recycle();
    }
}

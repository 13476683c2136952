// Stand-in for com.nex3z.togglebuttongroup.button.CuisineMarkerButton (not in the served toggle-button-group 1.2.3):
// the served MarkerButton (text + marker colour) plus mBgColor, the unchecked background colour, taken from the
// theme's android:colorBackground (white if the theme has none).
package com.nex3z.togglebuttongroup.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class CuisineMarkerButton extends MarkerButton {

    protected int mBgColor;

    public CuisineMarkerButton(Context context) {
        this(context, null);
    }

    public CuisineMarkerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        mBgColor = found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : Color.WHITE;
    }
}

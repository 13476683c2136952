/*
 * Applies the regular font to each view, loading the asset once and keeping the Typeface in a
 * static field for later instances.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in Roboto-Regular.ttf.
 */
public class RobotoRegularTextView extends AppCompatTextView {

    private static Typeface typeface;

    public RobotoRegularTextView(Context context) {
        this(context, null);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This field belongs to this class only, so the same asset is loaded again for the
        // EditText variant and the bold variant.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.NORMAL);
        }
        setTypeface(typeface);
    }
}

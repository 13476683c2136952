/*
 * Gives every instance of this EditText the regular font, reading the asset once and keeping the
 * result in a static field for later instances.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText in Roboto-Regular.ttf.
 */
public class RobotoRegularEditText extends AppCompatEditText {

    private static Typeface typeface;

    public RobotoRegularEditText(Context context) {
        this(context, null);
    }

    public RobotoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // NORMAL keeps the asset's own style, and the cache is filled only on the first
        // construction.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.NORMAL);
        }
        setTypeface(typeface);
    }
}

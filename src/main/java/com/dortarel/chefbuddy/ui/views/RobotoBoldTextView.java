/*
 * Loads the font asset once into a static field that all instances share, then applies it in each
 * constructor.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in Roboto-Regular.ttf, bold.
 */
public class RobotoBoldTextView extends AppCompatTextView {

    private static Typeface typeface;

    public RobotoBoldTextView(Context context) {
        this(context, null);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The asset is read only on the first construction; later views reuse the cached Typeface.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
        }
        setTypeface(typeface);
    }
}

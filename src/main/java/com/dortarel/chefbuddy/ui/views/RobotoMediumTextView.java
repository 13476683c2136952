/*
 * Caches the medium font from assets in a static field on first construction and sets it on each
 * view, so every instance shares one Typeface.
 */
package com.dortarel.chefbuddy.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in ROBOTO-MEDIUM_0.TTF.
 */
public class RobotoMediumTextView extends AppCompatTextView {

    private static Typeface typeface;

    public RobotoMediumTextView(Context context) {
        this(context, null);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Null only until the first view is built; that view's context loads the asset for all
        // later ones.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF"), Typeface.NORMAL);
        }
        setTypeface(typeface);
    }
}

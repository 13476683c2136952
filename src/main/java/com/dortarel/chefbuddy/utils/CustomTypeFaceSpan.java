/*
 * A TypefaceSpan that draws and measures its text in a supplied Typeface object instead of looking
 * one up by family name. The draw and measure hooks share one helper, so text width and rendering
 * agree, and styles the new face lacks are imitated.
 */
package com.dortarel.chefbuddy.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

public class CustomTypeFaceSpan extends TypefaceSpan {
    private final Typeface newType;
    public CustomTypeFaceSpan(String family, @NonNull Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as normal style (0), so no fake style is added.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the styles the old face had that the new one lacks: old BOLD_ITALIC (3) with new
        // ITALIC (2) gives 3 & ~2 = 1, so only fake bold is turned on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, standing in for italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}

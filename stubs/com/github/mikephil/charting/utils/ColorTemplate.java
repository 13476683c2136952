// Stand-in for MPAndroidChart's ColorTemplate (library not served): colour helpers the charts' callers use.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Parses "#RRGGBB" (or "#AARRGGBB") into a colour int. */
    public static int rgb(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }
}

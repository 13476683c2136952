/*
 * Returns the default display's size in pixels as {width, height}. It tries three display APIs in
 * turn and stops at the first that gives both values non-zero.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {

    private static final int WIDTH_INDEX = 0;
    private static final int HEIGHT_INDEX = 1;

    /**
     * The Context must supply WINDOW_SERVICE; the last fallback is returned even if it contains
     * zeros.
     */
    public static int[] getScreenSize(Context activity) {
        int[] screensize = new int[]{0, 0};

        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        //New pointSize API in Android
        Point pointSize = new Point();
        display.getSize(pointSize);
        screensize[WIDTH_INDEX] = pointSize.x;
        screensize[HEIGHT_INDEX] = pointSize.y;

        if (isScreenSizeRetrieved(screensize)) {
            return screensize;
        }

        //Older pointSize API deprecated in Android
        DisplayMetrics displaymetrics = new DisplayMetrics();

        display.getMetrics(displaymetrics);

        screensize[WIDTH_INDEX] = displaymetrics.widthPixels;
        screensize[HEIGHT_INDEX] = displaymetrics.heightPixels;

        if (isScreenSizeRetrieved(screensize)) {
            return screensize;
        }

        // Last resort through the deprecated getWidth and getHeight; nothing is checked after
        // this.
        screensize[WIDTH_INDEX] = display.getWidth();
        screensize[HEIGHT_INDEX] = display.getHeight();

        return screensize;
    }

    /**
     * Both values must be non-zero; {1080, 0} counts as not retrieved.
     */
    private static boolean isScreenSizeRetrieved(int[] screensize) {
        return screensize[WIDTH_INDEX] != 0
                && screensize[HEIGHT_INDEX] != 0;
    }
}

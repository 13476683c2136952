// Stand-in for MPAndroidChart's ValueFormatter (library not served): turns a chart value or axis position into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

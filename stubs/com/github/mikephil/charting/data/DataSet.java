// Stand-in for MPAndroidChart's DataSet (library not served): a labelled list of entries with colours and value-text style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected final List<T> entries;
    protected final String label;
    protected final List<Integer> colors = new ArrayList<>();
    protected ValueFormatter valueFormatter;
    protected boolean drawValues = true;
    protected float valueTextSize = 9f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getEntries() { return entries; }
    public String getLabel() { return label; }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... values) {
        colors.clear();
        for (int c : values) colors.add(c);
    }

    public void setColors(List<Integer> values) {
        colors.clear();
        colors.addAll(values);
    }

    /** Colour for entry i; the list repeats when there are more entries than colours. */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(i % colors.size());
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /**
     * With no formatter set, the plain ValueFormatter prints the float as String.valueOf does, so
     * 12 shows as "12.0". MPAndroidChart falls back to a default formatter with one decimal digit.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : new ValueFormatter();
    }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    /** Size in dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
}

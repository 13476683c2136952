// Stand-in for MPAndroidChart's PieData (library not served): the one data set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() { return dataSet; }
    public void setDrawValues(boolean enabled) { dataSet.setDrawValues(enabled); }
    public void setValueFormatter(ValueFormatter formatter) { dataSet.setValueFormatter(formatter); }
}

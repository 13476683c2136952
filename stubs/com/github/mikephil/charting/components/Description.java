// Stand-in for MPAndroidChart's Description (library not served): the chart's corner caption; callers only switch it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

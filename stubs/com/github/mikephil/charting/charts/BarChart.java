// Stand-in for MPAndroidChart's BarChart view (library not served): draws the bars of its BarData (single or grouped
// series) with x/y axes, grid lines, value labels and legend, as configured by the callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Works everything out again on each onDraw pass. It measures the span of the bars and values,
 * fits a plot rectangle between the legend and the axis labels, then draws the grid, labels, bars
 * clipped to the plot, and the axis lines. Unlike the library, pinch zoom is only stored here, so
 * no touch ever zooms the chart.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean drawGridBackground = true, drawBarShadow, drawBorders, drawValueAboveBar = true, pinchZoom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public BarData getBarData() { return data; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    /** See {@link BarData#groupBars}; redraws afterwards. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int entryCount = 0;
        if (data != null) for (IBarDataSet set : data.getDataSets()) entryCount += set.getEntries().size();
        if (entryCount == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF7BD33);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float bw = data.getBarWidth();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (IBarDataSet set : data.getDataSets())
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX() - bw / 2);
                xMax = Math.max(xMax, e.getX() + bw / 2);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
        // Only the left axis sets the y range here: a minimum or maximum set on the right axis is
        // never read, and the right labels repeat the left axis's values, while the library scales
        // the right axis on its own.
        if (axisLeft.getAxisMinimum() != null) yMin = axisLeft.getAxisMinimum();
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100f;
        if (axisLeft.getAxisMaximum() != null) yMax = axisLeft.getAxisMaximum();
        if (yMax <= yMin) yMax = yMin + 1f;
        if (xMax <= xMin) xMax = xMin + 1f;

        float legendHeight = drawLegend(canvas, legendLabels(), legendColors());
        paint.setTextSize(dp(xAxis.getTextSize()));
        float labelHeight = paint.getTextSize() + dp(4);
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        float yLabelWidth = paint.measureText(axisLeft.getValueFormatter().getFormattedValue(yMax)) + dp(6);
        RectF plot = new RectF(getPaddingLeft() + (leftLabels ? yLabelWidth : dp(2)),
                getPaddingTop() + (xLabels && xTop ? labelHeight : 0) + dp(4),
                getWidth() - getPaddingRight() - (rightLabels ? yLabelWidth : dp(2)),
                getHeight() - getPaddingBottom() - (xLabels && xBottom ? labelHeight : 0) - legendHeight);
        if (plot.width() <= 0 || plot.height() <= 0) return;
        float sx = plot.width() / (xMax - xMin), sy = plot.height() / (yMax - yMin);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, paint);
        }

        // x axis: grid lines on whole steps, labels on the steps (or between them when centred)
        float range = xMax - xMin;
        float step = Math.max(xAxis.getGranularity(), range / xAxis.getLabelCount());
        if (xAxis.getGranularity() > 0) step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax + 1e-4f; v += step) {
            float px = plot.left + (v - xMin) * sx;
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(px, plot.top, px, plot.bottom, paint);
            }
            float labelValue = xAxis.isCenterAxisLabelsEnabled() ? v + step / 2f : v;
            if (!xLabels || labelValue > xMax + 1e-4f) continue;
            float lx = plot.left + (labelValue - xMin) * sx;
            String label = xAxis.getValueFormatter().getFormattedValue(labelValue);
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(xAxis.getTextSize()));
            if (xBottom) canvas.drawText(label, lx, plot.bottom + labelHeight - dp(3), paint);
            if (xTop) canvas.drawText(label, lx, plot.top - dp(6), paint);
        }

        // y axes: evenly spaced labels and horizontal grid lines
        for (int i = 0; i < axisLeft.getLabelCount(); i++) {
            // The labels split the range into exactly getLabelCount() equal parts here, while the
            // library rounds the step to a neat value and starts the labels on a multiple of it.
            // For example, a range of 0 to 11 with 6 labels gives 0, 2.2, 4.4 and so on up to 11.
            float v = yMin + (yMax - yMin) * i / (axisLeft.getLabelCount() - 1);
            float py = plot.bottom - (v - yMin) * sy;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(plot.left, py, plot.right, py, paint);
            }
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            if (leftLabels) canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v), plot.left - dp(3), py + paint.getTextSize() / 3, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            if (rightLabels) canvas.drawText(axisRight.getValueFormatter().getFormattedValue(v), plot.right + dp(3), py + paint.getTextSize() / 3, paint);
        }

        // bars, growing with the animation phases, and their value labels
        canvas.save();
        canvas.clipRect(plot.left, getPaddingTop(), plot.right, plot.bottom);
        paint.setTextAlign(Paint.Align.CENTER);
        float zero = plot.bottom - (Math.max(yMin, Math.min(0f, yMax)) - yMin) * sy;
        for (IBarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = entries.get(i);
                float left = plot.left + (e.getX() - bw / 2 - xMin) * sx, right = left + bw * sx;
                float top = zero - e.getY() * phaseY * sy;
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(0xFFD7D7D7);
                    canvas.drawRect(left, plot.top, right, plot.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(0xFF000000);
                    paint.setTextSize(dp(set.getValueTextSize()));
                    float ty = drawValueAboveBar ? Math.min(top, zero) - dp(3) : Math.min(top, zero) + paint.getTextSize() + dp(2);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), (left + right) / 2, ty, paint);
                }
            }
        }
        canvas.restore();
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            if (xBottom) canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            if (xTop) canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            paint.setStrokeWidth(dp(axisRight.getAxisLineWidth()));
            canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
        }
        if (drawBorders) {
            paint.setColor(0xFF000000);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(plot, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) labels.add(set.getLabel());
        return labels;
    }

    private List<Integer> legendColors() {
        List<Integer> colors = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) colors.add(set.getColor(0));
        return colors;
    }
}

// Stand-in for MPAndroidChart's PieChart view (library not served): draws the slices of its PieData (share of the
// total), the centre hole with its text, value/entry labels and the legend, as configured by the callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues, drawHole = true, rotationEnabled = true, highlightPerTap = true, drawEntryLabels = true;
    private int holeColor = 0xFFFFFFFF;
    private CharSequence centerText = "";
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    /**
     * Rotation and tap highlighting, set here and in the next setter, are only stored. This stub
     * handles no touch, so the pie never turns and never highlights a slice. MPAndroidChart's
     * PieChart does both by default.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntries().isEmpty()) {
            paint.setColor(0xFFF7BD33);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float total = 0f;
        for (int i = 0; i < entries.size(); i++) {
            total += Math.abs(entries.get(i).getValue());
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
        }
        float legendHeight = drawLegend(canvas, labels, colors);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        float radius = Math.min(w, h) / 2f - dp(2);
        if (radius <= 0) return;
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // slices clockwise from the right, in entry order; the animation phases sweep them in
        float angle = 270f;
        float gapDegrees = set.getSliceSpace() > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : 360f * Math.abs(entries.get(i).getValue()) / total * phaseX * phaseY;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                float gap = sweep > gapDegrees ? gapDegrees : 0f;
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
                double mid = Math.toRadians(angle + sweep / 2);
                float labelRadius = drawHole ? radius * 0.75f : radius * 0.6f;
                float lx = cx + (float) Math.cos(mid) * labelRadius, ly = cy + (float) Math.sin(mid) * labelRadius;
                paint.setColor(0xFFFFFFFF);
                if (set.isDrawValuesEnabled()) {
                    float value = usePercentValues && total != 0 ? entries.get(i).getValue() / total * 100f : entries.get(i).getValue();
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(set.getValueFormatter().getFormattedValue(value), lx, ly, paint);
                    ly += paint.getTextSize() + dp(2);
                }
                if (drawEntryLabels && entries.get(i).getLabel() != null) {
                    paint.setTextSize(dp(10));
                    canvas.drawText(entries.get(i).getLabel(), lx, ly, paint);
                }
            }
            angle += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);

        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
        if (centerText.length() > 0) {
            int textWidth = (int) (radius * (drawHole ? 0.9f : 1.6f));
            textPaint.setTextSize(dp(12));
            textPaint.setColor(0xFF000000);
            StaticLayout layout = new StaticLayout(centerText, textPaint, Math.max(1, textWidth), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - textWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}

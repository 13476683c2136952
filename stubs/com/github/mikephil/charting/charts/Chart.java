// Stand-in for MPAndroidChart's Chart base view (library not served): data, description, legend, touch flag and
// the grow-in animation shared by the bar and pie charts.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.List;

/**
 * Holds the data, legend and animation phases that the subclass reads in onDraw. setData, clear
 * and the animators only store values and invalidate, and the next draw works out the layout
 * again. Here the description is kept but never drawn, while the library draws its text in a
 * corner by default. Touch is only a flag here, with no highlighting, dragging or zooming.
 */
public abstract class Chart<T> extends View {

    protected T data;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected boolean touchEnabled = true;
    protected float phaseX = 1f, phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() { return data; }

    /** Removes the data; the chart then draws nothing. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public Legend getLegend() { return legend; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Draws the legend (colour box + label per entry) along the bottom or top edge; returns the height used. */
    protected float drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled() || labels.isEmpty()) return 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        float box = dp(legend.getFormSize()), gap = dp(legend.getXEntrySpace());
        float rowHeight = Math.max(box, paint.getTextSize()) + dp(4) + dp(legend.getYEntrySpace());
        boolean bottom = legend.getVerticalAlignment() != Legend.LegendVerticalAlignment.TOP;
        float y = bottom ? getHeight() - getPaddingBottom() - rowHeight / 2 : getPaddingTop() + rowHeight / 2;
        float width = 0;
        for (String label : labels) width += box + dp(3) + paint.measureText(label == null ? "" : label) + gap;
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) x = getPaddingLeft();
        else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = getWidth() - getPaddingRight() - width;
        else x = (getWidth() - width) / 2;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(colors.get(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + box / 2, y, box / 2, paint);
            else if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY)
                canvas.drawRect(x, y - box / 2, x + box, y + box / 2, paint);
            x += box + dp(3);
            paint.setColor(0xFF000000);
            canvas.drawText(label, x, y + paint.getTextSize() / 3, paint);
            x += paint.measureText(label) + gap;
        }
        return legend.isDrawInsideEnabled() ? 0f : rowHeight;
    }
}

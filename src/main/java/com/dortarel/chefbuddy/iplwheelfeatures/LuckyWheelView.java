package com.dortarel.chefbuddy.iplwheelfeatures;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of LuckyItem segments (each its colour and text) that spins round times and stops with
 * the target segment at the top.
 */
public class LuckyWheelView extends View {

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelBounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 5;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    /** Spins clockwise for round turns and stops with items[index] centred at the top. */
    public void startLuckyWheelWithTargetIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        float sweep = 360f / items.size();
        // Segment i is drawn from -90 + i*sweep; rotating by -(i + 0.5)*sweep brings its middle to the top.
        float target = 360f * round - (index + 0.5f) * sweep;
        setRotation(getRotation() % 360);
        animate().rotation(target).setDuration(round * 250L).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2;
        wheelBounds.set(0, 0, size, size);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            float start = -90 + i * sweep;
            segmentPaint.setColor(items.get(i).color);
            canvas.drawArc(wheelBounds, start, sweep, true, segmentPaint);
            if (items.get(i).text != null) {
                Path path = new Path();
                path.addArc(new RectF(radius * 0.25f, radius * 0.25f, size - radius * 0.25f, size - radius * 0.25f), start, sweep);
                canvas.drawTextOnPath(items.get(i).text, path, 0, 0, textPaint);
            }
        }
    }
}

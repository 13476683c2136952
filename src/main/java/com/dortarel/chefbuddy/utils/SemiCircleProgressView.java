/*
 * Draws a half-ring gauge: a full upper half arc as the track, then an arc over it whose length is
 * the clamped progress. Each setter only stores state and calls invalidate. onDraw recomputes the
 * arc bounds from the current view size and stroke width on every pass and applies any gradient
 * then.
 */
package com.dortarel.chefbuddy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-ring gauge: a background arc and, over it, the progress (0 to 1) filled from the left or
 * the right end, in one colour or a gradient.
 */
public class SemiCircleProgressView extends View {

    public enum Direction {
        FROM_LEFT, FROM_RIGHT
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private Direction direction = Direction.FROM_LEFT;
    private int[] gradientColors;
    private float progress;

    public SemiCircleProgressView(Context context) {
        this(context, null);
    }

    public SemiCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs share the round caps and a 20 px stroke until setBackgroundWidth changes them
        // together.
        for (Paint paint : new Paint[]{backgroundPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(20);
        }
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    public void setProgressDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps the value to 0..1, so 1.4 draws a full arc and -0.2 draws none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void applyGradient(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    /** Stroke width of both arcs, in px. */
    public void setBackgroundWidth(int width) {
        backgroundPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /** The colour of the background arc (the view itself stays transparent). */
    @Override
    public void setBackgroundColor(int color) {
        // Colours only the track paint, so the view's own background is never set.
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the stroke is not clipped at the edges. Since only the
        // upper half is drawn, the diameter is capped at twice the height: for 400x150 px with a
        // 20 px stroke, min(400, 300) - 20 = 280, giving bounds 10..290.
        float inset = backgroundPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth(), 2 * getHeight()) - 2 * inset;
        arcBounds.set(inset, inset, inset + diameter, inset + diameter);
        // Two or more colours become a horizontal gradient across the arc; one colour clears any
        // shader. A null or empty array leaves the paint as it was.
        if (gradientColors != null && gradientColors.length > 1) {
            progressPaint.setShader(new LinearGradient(arcBounds.left, 0, arcBounds.right, 0, gradientColors, null, Shader.TileMode.CLAMP));
        } else if (gradientColors != null && gradientColors.length == 1) {
            progressPaint.setShader(null);
            progressPaint.setColor(gradientColors[0]);
        }
        // Starting at 180 degrees and sweeping 180 clockwise covers the upper half from the left
        // end to the right.
        canvas.drawArc(arcBounds, 180, 180, false, backgroundPaint);
        float sweep = 180 * progress;
        if (direction == Direction.FROM_LEFT) {
            canvas.drawArc(arcBounds, 180, sweep, false, progressPaint);
        } else {
            // Ends the arc at the right end, 360 degrees: at progress 0.25 the sweep is 45, so it
            // starts at 315.
            canvas.drawArc(arcBounds, 360 - sweep, sweep, false, progressPaint);
        }
    }
}

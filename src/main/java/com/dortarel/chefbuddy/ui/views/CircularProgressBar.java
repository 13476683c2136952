/*
 * Draws a ring with a progress arc, a centred title and subtitle, and an optional label
 * underneath, all in onDraw using five Paint objects set up in the constructor. Each setter
 * changes state or a paint colour and calls invalidate, so the next draw picks up the change.
 * animateProgressTo drives setProgress through a ValueAnimator and reports each step to an
 * optional listener.
 */
package com.dortarel.chefbuddy.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring (max 100 unless set) with a title and a subtitle in its centre. A content description given in
 * the layout is drawn under the ring as its label (the view's height leaves room for it).
 */
public class CircularProgressBar extends View {

    /**
     * Callbacks for animateProgressTo: start once, progress at each animated step with the new
     * value, and finish at the end.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private String title = "";
    private String subTitle = "";
    private int max = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by the screen density, so a 6dp stroke is 12 px at
        // density 2.
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(6 * density);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.DKGRAY);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18 * density);
        subTitlePaint.setTextAlign(Paint.Align.CENTER);
        subTitlePaint.setTextSize(11 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke width because a stroke is drawn centred on its
        // path; this keeps it inside the square.
        float inset = progressPaint.getStrokeWidth() / 2;
        CharSequence label = getContentDescription();
        // The label reserves 1.5 times its text size in height: 12dp at density 2 is 24 px, so 36
        // px. The ring then takes the smaller of the width and the height left over.
        float labelHeight = label == null || label.length() == 0 ? 0 : labelPaint.getTextSize() * 1.5f;
        float size = Math.min(getWidth(), getHeight() - labelHeight);
        // Centres the ring horizontally: a 300 px wide view with a 200 px ring shifts by 50 px.
        // restore undoes the shift before the label is drawn.
        float left = (getWidth() - size) / 2;
        canvas.save();
        canvas.translate(left, 0);
        ringBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ringBounds, 0, 360, false, backgroundPaint);
        // The arc starts at the top (-90 degrees) and sweeps clockwise by progress as a share of
        // 360, so 25 of a max of 100 gives 90 degrees. A max of zero or less draws no arc, which
        // avoids dividing by zero.
        canvas.drawArc(ringBounds, -90, max > 0 ? 360f * progress / max : 0, false, progressPaint);
        float centre = size / 2;
        // The title's baseline sits on the centre line, so the title is drawn just above centre.
        // The subtitle's baseline is 1.2 subtitle sizes below it.
        canvas.drawText(title, centre, centre, titlePaint);
        canvas.drawText(subTitle, centre, centre + subTitlePaint.getTextSize() * 1.2f, subTitlePaint);
        canvas.restore();
        if (labelHeight > 0) {
            // The label is centred on the full view width, not on the ring. Its baseline is 1.2
            // label sizes below the ring's bottom.
            canvas.drawText(label.toString(), getWidth() / 2f, size + labelPaint.getTextSize() * 1.2f, labelPaint);
        }
    }

    /** Animates from start to end over a second, reporting each step to the listener. */
    public void animateProgressTo(int start, int end, ProgressAnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            // ofInt produces Integer values, so the cast unboxes them. The values also run
            // downwards when end is below start.
            int value = (int) animation.getAnimatedValue();
            setProgress(value);
            if (listener != null) {
                listener.onAnimationProgress(value);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
        animator.start();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle == null ? "" : subTitle;
        invalidate();
    }

    public void setBackgroundColorPaint(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setProgressColorPaint(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    public void setSubTitleColor(int color) {
        subTitlePaint.setColor(color);
        invalidate();
    }
}

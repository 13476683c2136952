/*
 * Replaces a span of text with a rounded box, shaded left to right from startColor to endColor,
 * and redraws the span's text inside it in textColor. getSize and draw compute the same width, so
 * the box fills exactly the space the layout reserved.
 */
package com.dortarel.chefbuddy.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in textColor on a rounded background that shades from startColor to endColor.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int cornerRadius;
    private final int startColor;
    private final int endColor;
    private final int textColor;

    public RoundedBackgroundSpan(int cornerRadius, int startColor, int endColor, int textColor) {
        this.cornerRadius = cornerRadius;
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves one corner radius of padding on each side: 100 px of text with radius 8 takes
        // 116 px.
        return Math.round(paint.measureText(text, start, end) + 2 * cornerRadius);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * cornerRadius;
        RectF rect = new RectF(x, top, x + width, bottom);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, background);
        // The paint is shared with the surrounding text, so its colour is restored after this span
        // is drawn.
        int oldColor = paint.getColor();
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + cornerRadius, y, paint);
        paint.setColor(oldColor);
    }
}

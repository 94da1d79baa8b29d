/*
 * setProgress clamps to 0..100 and redraws; onDraw paints a faint white full ring, then a blue arc
 * from the top clockwise, then the percent in white text. Stroke and text sizes are fixed in dp at
 * construction.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress (0 to 100) with the percent in the middle.
 */
public class CircleProgress extends View {
    private int progress = 0;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by the stroke width keeps the ring inside the square, and the shorter side
        // keeps it circular.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        arcPaint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, arcPaint);
        arcPaint.setColor(0xFF49A6F6);
        // -90 degrees is twelve o'clock, and 100f keeps the division in floats: 37 sweeps 133.2
        // degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        // Subtracting half of descent plus ascent centres the text vertically on the middle.
        canvas.drawText(progress + "%", size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}

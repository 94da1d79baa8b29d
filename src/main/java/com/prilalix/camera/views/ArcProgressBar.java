/*
 * setCurrentValues clamps the value and requests a redraw; onDraw then paints a grey 270 degree
 * track, the coloured part over it, and the whole number in the centre. Stroke and text sizes are
 * fixed in dp at construction, and the gauge fills the square at the view's top-left corner.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * PM2.5 gauge: a 270 degree arc filled in proportion to the value (0 to 500), with the value in
 * the middle.
 */
public class ArcProgressBar extends View {
    /**
     * The value that fills the whole arc; the sweep is scaled by it.
     */
    private float maxValues = 500;
    private float currentValues = 0;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(0xFF333333);
    }

    public void setCurrentValues(float currentValues) {
        // 620 becomes 500 and -3 becomes 0.
        this.currentValues = Math.max(0, Math.min(currentValues, maxValues));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insetting by the stroke width keeps the round caps inside the square, and the shorter
        // side keeps the arc circular.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        arcPaint.setColor(0xFFE0E0E0);
        // 135 degrees starts at the bottom left, and 270 sweeps clockwise over the top to the
        // bottom right, leaving the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        // Up to 75 is green, up to 150 amber, and above that red.
        arcPaint.setColor(currentValues <= 75 ? 0xFF89D146 : currentValues <= 150 ? 0xFFF5A623 : Color.RED);
        // 250 sweeps 270 × 250 / 500 = 135 degrees, half the track.
        canvas.drawArc(oval, 135, 270 * currentValues / maxValues, false, arcPaint);
        String text = String.valueOf((int) currentValues);
        // ascent is negative, so subtracting half of descent plus ascent centres the digits
        // vertically; the cast drops decimals, so 99.9 shows as 99.
        canvas.drawText(text, size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}

/*
 * Fills a circle from the bottom according to a share stored by setPercent. onDraw paints a light
 * full circle and then repaints it in blue, clipped to the lower part.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Remaining 4G traffic shown as a circle filled from the bottom to the given share (0 to 1); the
 * screen writes the figures over it.
 */
public class SinkingView extends View {
    private float percent = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SinkingView(Context context) {
        this(context, null);
    }

    public SinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        // NaN becomes 0, and other values are clamped: 1.3 gives 1 and -0.2 gives 0.
        this.percent = Float.isNaN(percent) ? 0 : Math.max(0, Math.min(percent, 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the shorter side and sits in the top-left corner of the view.
        float size = Math.min(getWidth(), getHeight());
        float r = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE8F3FD);
        canvas.drawCircle(r, r, r, paint);
        canvas.save();
        // With size 200 and percent 0.25, the clip runs from y 150 to 200, so the bottom quarter
        // is blue.
        canvas.clipRect(0, size * (1 - percent), size, size);
        paint.setColor(0xFF49A6F6);
        canvas.drawCircle(r, r, r, paint);
        canvas.restore();
    }
}

/*
 * Draws three concentric rings in the centre of the view, from faint inside to darker outside. The
 * paint is set once in the constructor, and onDraw derives every radius from the current view
 * size.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Network check backdrop: three rings around the centre.
 */
public class RippleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF49A6F6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The larger ring fits the shorter half of the view.
        float max = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // The alpha values for rings 1, 2 and 3 are 195, 135 and 75.
            paint.setAlpha(255 - i * 60);
            // With max 150 and a 4 px stroke, the radii are 46, 96 and 146. Subtracting the stroke
            // keeps the outer ring inside the view.
            canvas.drawCircle(cx, cy, max * i / 3f - paint.getStrokeWidth(), paint);
        }
    }
}

/*
 * The two-argument constructor forces the platform horizontal style and a maximum of 100, so the
 * progress value reads directly as a percent. onDraw paints the label after super.onDraw, which
 * puts it on top of the bar.
 */
package com.prilalix.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress (0 to 100) with the percent drawn at the end of the filled part.
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setColor(0xFF49A6F6);
        // The size is 11 times the screen density, so the label keeps the same physical size on
        // every screen.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() + "%";
        float textWidth = textPaint.measureText(text);
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + usable * getProgress() / (float) getMax();
        // Keeps the label's right edge inside the right padding; at 100 percent this moves x left
        // by the full text width.
        x = Math.min(x, getWidth() - getPaddingRight() - textWidth);
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on the
        // view's middle line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, x, y, textPaint);
    }
}

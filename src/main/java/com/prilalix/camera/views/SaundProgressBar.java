/*
 * Extends the horizontal ProgressBar with an indicator drawable. The drawable is moved along with
 * the progress and carries the percent text. setProgressIndicator stores the drawable, and onDraw
 * places it after the bar itself has been drawn.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress (0 to 100) of the sound-wave setup, with an indicator drawable riding on the
 * progress point and showing the percent.
 */
public class SaundProgressBar extends ProgressBar {
    private Drawable progressIndicator;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is forced, so the bar draws as a track even without a style in the
        // layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    /**
     * The caller must set the drawable's bounds; a drawable without bounds is drawn and centred as
     * zero size.
     */
    public void setProgressIndicator(Drawable indicator) {
        this.progressIndicator = indicator;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressIndicator == null) {
            return;
        }
        // Only the bounds' size is used; the position comes from the translate below.
        Rect bounds = progressIndicator.copyBounds();
        int usable = getWidth() - getPaddingLeft() - getPaddingRight();
        // With width 420, padding 10 on each side, progress 50 of 100 and an indicator 40 px wide:
        // usable is 400, so x = 10 + 200 - 20 = 190, and the indicator is centred on the progress
        // point.
        int x = getPaddingLeft() + usable * getProgress() / getMax() - bounds.width() / 2;
        canvas.save();
        canvas.translate(x, 0);
        progressIndicator.draw(canvas);
        // The text is centred across the indicator, and its baseline sits at half the indicator's
        // height.
        canvas.drawText(getProgress() + "%", bounds.width() / 2f, bounds.height() / 2f, textPaint);
        canvas.restore();
    }
}

package com.wang.avi;

// Stand-in for the unserved loading-indicator library's view: a plain row of three dots in the
// indicator colour (the middle one larger), shown or hidden. The indicator name is kept; every name
// draws the same dots.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * XML attributes are ignored here, unlike the library, which reads the indicator name and
     * colour from them.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        mIndicator = indicatorName;
        invalidate();
    }

    public String getIndicator() {
        return mIndicator;
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows at once, while the library waits a short delay before showing and keeps a shown view
     * up for a minimum time.
     */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float maxR = Math.min(w / 6f, h / 2f);
        for (int i = 0; i < 3; i++) {
            float r = i == 1 ? maxR : maxR * 0.6f;
            canvas.drawCircle(w / 6f + i * w / 3f, h / 2f, r, mPaint);
        }
    }
}

package com.weigan.loopview;

// Stand-in for the unserved wheel-picker library's LoopView: a plain vertical wheel of strings. The
// middle row is the selected one; dragging moves the rows (wrapping round), and on release the wheel
// snaps to a row and tells the listener its index.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Rows shown above and below the selected one. */
    private static final int SIDE_ROWS = 3;

    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    public LoopView(Context context) {
        super(context);
        init();
    }

    /**
     * The attribute set is passed on but never read, unlike the library, which takes text size,
     * colours and visible row count from XML attributes.
     */
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCenterPaint.setColor(Color.BLACK);
        mOuterPaint.setColor(Color.GRAY);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        if (mSelected >= mItems.size()) mSelected = 0;
        invalidate();
    }

    public void setInitPosition(int position) {
        if (position >= 0 && position < mItems.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return mSelected;
    }

    private float rowHeight() {
        return mCenterPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * (SIDE_ROWS * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mItems.size();
        if (count == 0) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mLinePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mLinePaint);
        for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
            int index = ((mSelected + i) % count + count) % count;
            float y = centerY + i * row + mOffset;
            Paint paint = Math.abs(y - centerY) < row / 2 ? mCenterPaint : mOuterPaint;
            canvas.drawText(mItems.get(index), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) return false;
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole rows dragged past the centre move the selection.
                while (mOffset > row / 2) {
                    mOffset -= row;
                    mSelected = (mSelected - 1 + mItems.size()) % mItems.size();
                }
                while (mOffset < -row / 2) {
                    mOffset += row;
                    mSelected = (mSelected + 1) % mItems.size();
                }
                invalidate();
                return true;
            // Release only snaps to the nearest row, with no fling, whereas the library keeps the
            // wheel spinning after a fast swipe and tells the listener once it stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null) mListener.onItemSelected(mSelected);
                return true;
            default:
                return true;
        }
    }
}

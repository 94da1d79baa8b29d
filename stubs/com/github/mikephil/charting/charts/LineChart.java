/*
 * Draws everything itself in onDraw, reading the data bounds and x-axis minimum afresh on every
 * draw. The touched entry is kept in mHighlightIndex, which setData, clear and
 * notifyDataSetChanged reset.
 */
package com.github.mikephil.charting.charts;

// Stand-in for the unserved chart library's line chart view: holds the chart settings and data it is
// given and draws the lines plainly (optional fill, x labels from the axis formatter, the
// description, the no-data text, and the marker at a touched point).

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    /**
     * Both y axes and the legend are only handed out for setup and are never drawn or read here,
     * unlike MPAndroidChart, which draws y labels and the legend.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mDoubleTapToZoom = true;
    private IMarker mMarker;
    /** Index into the first data set of the touched entry, or -1. */
    private int mHighlightIndex = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * Stored but never read: this stub has no zoom or drag, unlike MPAndroidChart's chart.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlightIndex = -1;
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        mData = null;
        mHighlightIndex = -1;
        invalidate();
    }

    /**
     * Only clears the highlight, whereas MPAndroidChart recomputes ranges and axes here; this stub
     * rereads the bounds on every draw anyway.
     */
    public void notifyDataSetChanged() {
        mHighlightIndex = -1;
    }

    private boolean hasEntries() {
        return mData != null && mData.getBounds() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float[] b = mData.getBounds();
        float xMin = mXAxis.isAxisMinimumSet() ? mXAxis.getAxisMinimum() : b[0];
        float xMax = Math.max(b[1], xMin + 1);
        float yMin = b[2];
        float yMax = b[3];
        if (yMax - yMin < 1e-6f) {
            yMin -= 1;
            yMax += 1;
        }
        float pad = (yMax - yMin) * 0.1f;
        yMin -= pad;
        yMax += pad;

        float d = getResources().getDisplayMetrics().density;
        boolean xLabels = mXAxis.isEnabled();
        mContent.set(getPaddingLeft() + 12 * d, getPaddingTop() + 8 * d,
                getWidth() - getPaddingRight() - 12 * d,
                getHeight() - getPaddingBottom() - (xLabels ? 20 * d : 4 * d));

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(d);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }

        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, xMin, xMax, yMin, yMax, d);
        }

        if (xLabels) {
            drawXAxis(canvas, xMin, xMax, d);
        }

        if (mDescription != null && mDescription.isEnabled() && mDescription.getText().length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right, mContent.bottom - 4 * d, mTextPaint);
        }

        if (mHighlightIndex >= 0 && mData.getDataSetCount() > 0) {
            ILineDataSet first = mData.getDataSetByIndex(0);
            if (mHighlightIndex < first.getEntryCount()) {
                Entry e = first.getEntryForIndex(mHighlightIndex);
                float px = toX(e.getX(), xMin, xMax);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(first.getHighLightColor());
                mPaint.setStrokeWidth(first.getHighlightLineWidth() * d);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                if (mMarker != null && !Float.isNaN(e.getY())) {
                    mMarker.refreshContent(e);
                    mMarker.draw(canvas, px, toY(e.getY(), yMin, yMax));
                }
            }
        }
    }

    private float toX(float x, float xMin, float xMax) {
        return mContent.left + (x - xMin) / (xMax - xMin) * mContent.width();
    }

    private float toY(float y, float yMin, float yMax) {
        return mContent.bottom - (y - yMin) / (yMax - yMin) * mContent.height();
    }

    /** One path per run of points without NaN; the runs are filled down to the bottom when asked. */
    private void drawDataSet(Canvas canvas, ILineDataSet set, float xMin, float xMax, float yMin, float yMax, float d) {
        int i = 0;
        int n = set.getEntryCount();
        while (i < n) {
            while (i < n && Float.isNaN(set.getEntryForIndex(i).getY())) i++;
            if (i >= n) break;
            Path line = new Path();
            Entry first = set.getEntryForIndex(i);
            float startX = toX(first.getX(), xMin, xMax);
            float prevX = startX;
            float prevY = toY(first.getY(), yMin, yMax);
            line.moveTo(prevX, prevY);
            i++;
            while (i < n && !Float.isNaN(set.getEntryForIndex(i).getY())) {
                Entry e = set.getEntryForIndex(i);
                float x = toX(e.getX(), xMin, xMax);
                float y = toY(e.getY(), yMin, yMax);
                // Places both control points at the x midpoint, a simpler curve than
                // MPAndroidChart's cubic mode, which also uses a cubic intensity.
                if (set.isCubic()) {
                    float mid = (prevX + x) / 2;
                    line.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
                i++;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(prevX, mContent.bottom);
                fill.lineTo(startX, mContent.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                    mPaint.setAlpha(255);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(line, mPaint);
        }
    }

    /** The axis line and about labelCount labels, each a multiple of the granularity. */
    private void drawXAxis(Canvas canvas, float xMin, float xMax, float d) {
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(d);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        int count = Math.max(1, mXAxis.getLabelCount());
        float step = (xMax - xMin) / count;
        float g = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        step = Math.max(g, (float) Math.ceil(step / g) * g);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mContent.bottom + 14 * d : mContent.top + 10 * d;
        for (float v = xMin; v <= xMax + 1e-3f; v += step) {
            String label = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, toX(v, xMin, xMax), y, mTextPaint);
            }
        }
    }

    /** A touch highlights the nearest entry of the first line. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || mData.getDataSetCount() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the first data set is searched, whereas MPAndroidChart looks at every set.
            ILineDataSet set = mData.getDataSetByIndex(0);
            float[] b = mData.getBounds();
            float xMin = mXAxis.isAxisMinimumSet() ? mXAxis.getAxisMinimum() : b[0];
            float xMax = Math.max(b[1], xMin + 1);
            int best = -1;
            float bestDist = Float.MAX_VALUE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float dist = Math.abs(toX(set.getEntryForIndex(i).getX(), xMin, xMax) - event.getX());
                if (dist < bestDist) {
                    bestDist = dist;
                    best = i;
                }
            }
            mHighlightIndex = best;
            invalidate();
            return true;
        }
        return true;
    }
}

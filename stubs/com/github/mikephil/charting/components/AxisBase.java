package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: what the x and y axes hold.

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected IAxisValueFormatter mValueFormatter;
    protected float mGranularity = 1f;
    protected boolean mAxisMinimumSet;
    protected float mAxisMinimum;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set last; by default the value itself as a whole number. */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            // Whole numbers here; MPAndroidChart's default formatter keeps as many decimals as the
            // axis label spacing needs.
            return (value, axis) -> String.valueOf(Math.round(value));
        }
        return mValueFormatter;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimumSet = true;
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public boolean isAxisMinimumSet() {
        return mAxisMinimumSet;
    }

    /** About count labels; force makes exactly count. */
    public void setLabelCount(int count, boolean force) {
        // Stored as given; MPAndroidChart clamps the count to between 2 and 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }
}

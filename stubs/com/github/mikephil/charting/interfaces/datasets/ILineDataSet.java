package com.github.mikephil.charting.interfaces.datasets;

// Stand-in for the unserved chart library: what the chart reads from one line's data set.

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();

    boolean isCubic();

    int getHighLightColor();

    float getHighlightLineWidth();
}

package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: something the chart draws at a touched value.

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;

/**
 * MPAndroidChart's refreshContent also takes a Highlight.
 */
public interface IMarker {
    /** Called with the touched entry before the marker is drawn. */
    void refreshContent(Entry e);

    void draw(Canvas canvas, float posX, float posY);
}

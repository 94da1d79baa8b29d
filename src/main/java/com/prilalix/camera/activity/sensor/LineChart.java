/*
 * Adds nothing to the library chart. Both constructors pass straight through, and the one taking
 * an AttributeSet is the one layout inflation uses.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sensor screens' line chart, as their layouts name it; the drawing is the chart library's.
 */
public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.github.mikephil.charting.formatter;

// Stand-in for the unserved chart library: turns an axis value into its label.

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

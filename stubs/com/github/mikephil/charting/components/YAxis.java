package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: a y axis (left or right side of the chart).
public class YAxis extends AxisBase {
}

package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: a limit line on an axis (the app only declares one).
public class LimitLine extends ComponentBase {
}

/*
 * The chart calls refreshContent with the touched entry before it draws the marker. The text view
 * built in the constructor is filled there, and the superclass call then lets MarkerView measure
 * and lay out the content.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.prilalix.camera.R;

/**
 * Marker over a touched point: the x label from the axis formatter and the value, e.g.
 * "12:30  23.5".
 */
public class LineChartMarkView extends MarkerView {
    private IAxisValueFormatter xAxisValueFormatter;
    private TextView tvValue;

    public LineChartMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.item_chart_post);
        this.xAxisValueFormatter = xAxisValueFormatter;
        // The label view is created in code and added on top of item_chart_post rather than looked
        // up in that layout.
        tvValue = new TextView(context);
        tvValue.setTextColor(0xFFFFFFFF);
        tvValue.setBackgroundColor(0xCC49A6F6);
        tvValue.setPadding(8, 4, 8, 4);
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refreshContent(Entry e) {
        // Without a formatter the label is empty and only the value shows, e.g. "  23.5". The
        // formatter receives a null axis.
        String label = xAxisValueFormatter == null ? "" : xAxisValueFormatter.getFormattedValue(e.getX(), null);
        tvValue.setText(label + "  " + e.getY());
        super.refreshContent(e);
    }
}

package com.github.mikephil.charting.formatter;

// Stand-in for the unserved chart library: labels axis value i with the i-th string ("" outside the list).

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final List<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values == null ? new ArrayList<String>() : new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        // MPAndroidChart also gives "" when Math.round(value) differs from (int) value.
        if (index < 0 || index >= mValues.size()) return "";
        return mValues.get(index);
    }
}

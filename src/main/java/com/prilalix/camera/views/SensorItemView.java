/*
 * Shows three equal-width value cells in one row. refreshDate walks the device's IoT points and
 * writes each matching type into its cell with a unit. Cells whose type is not in the list keep
 * what they showed before, starting with "--".
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.adapter.CameraFrgAdapter;
import com.prilalix.camera.base.DevicesBean;

/**
 * The air sensor's latest readings in a device row: temperature (type 2), humidity (type 3) and
 * formaldehyde (type 4). A value is the stored number divided by 10 to the power of its multiple.
 * Clicks on this view are handled by the adapter.
 */
public class SensorItemView extends LinearLayout {
    private TextView tvTemperature;
    private TextView tvHumidity;
    private TextView tvFormaldehyde;

    public SensorItemView(Context context) {
        this(context, null);
    }

    public SensorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of creation sets the left-to-right order: temperature, humidity, formaldehyde.
        tvTemperature = newValueView(context);
        tvHumidity = newValueView(context);
        tvFormaldehyde = newValueView(context);
    }

    private TextView newValueView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setText("--");
        // A zero width with weight 1 splits the row into equal thirds.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void refreshDate(DevicesBean data, CameraFrgAdapter.OnItemClickLinstener linstener) {
        // When there is no device or no point list, the cells keep their current text.
        if (data == null || data.getIot_points() == null) {
            return;
        }
        // Types other than 2, 3 and 4 are skipped. When a type appears twice, the later point
        // wins.
        for (DevicesBean.IotPointsBean point : data.getIot_points()) {
            String value = point.getValue();
            String text = "--";
            // A null or empty value shows "--" followed by the unit, e.g. "--℃".
            if (value != null && !"".equals(value)) {
                // With value "253" and multiple 1, the result is 25.3, shown as "25.3℃". Multiple
                // 0 shows 253 with no decimals. A value that is not a number makes Float.valueOf
                // throw.
                double result = Float.valueOf(value) / Math.pow(10.0, point.getMultiple());
                // The decimals follow the multiple, never fewer than 0. Locale.US keeps a dot as
                // the decimal mark.
                text = String.format(java.util.Locale.US, "%." + Math.max(point.getMultiple(), 0) + "f", result);
            }
            if (point.getType() == 2) {
                tvTemperature.setText(text + "℃");
            } else if (point.getType() == 3) {
                tvHumidity.setText(text + "%");
            } else if (point.getType() == 4) {
                tvFormaldehyde.setText(text + "mg/m³");
            }
        }
    }
}

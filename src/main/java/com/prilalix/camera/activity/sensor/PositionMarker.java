/*
 * Chart marker that inflates the item_chart_post layout at a highlighted point, using the
 * library's default marker behaviour.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.prilalix.camera.R;

public class PositionMarker extends MarkerView {

    public PositionMarker(Context context) {
        super(context, R.layout.item_chart_post);
    }

}

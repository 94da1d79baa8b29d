/*
 * ButterKnife binder that wires the three panels of SensorQuestActivity. bind looks up each id in
 * the source as a required view and casts it into the matching field, so the layout must contain
 * all three ids. unbind clears those fields so the activity no longer holds the views.
 */
package com.prilalix.camera.activity.sensor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class SensorQuestActivity$$ViewBinder<T extends SensorQuestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sensor_pm, "field 'sensorPm'");
    target.sensorPm = finder.castView(view, R.id.sensor_pm, "field 'sensorPm'");
    view = finder.findRequiredView(source, R.id.sensor_tem, "field 'sensorTem'");
    target.sensorTem = finder.castView(view, R.id.sensor_tem, "field 'sensorTem'");
    view = finder.findRequiredView(source, R.id.sensor_q, "field 'sensorQ'");
    target.sensorQ = finder.castView(view, R.id.sensor_q, "field 'sensorQ'");
  }

  @Override public void unbind(T target) {
    target.sensorPm = null;
    target.sensorTem = null;
    target.sensorQ = null;
  }
}

/*
 * Connects SensorActivity's view fields to the views in its inflated layout, looking each one up
 * by resource id and casting it to the field's declared type. bind fills all nineteen fields.
 * Seven of those views also get a click listener that forwards to the activity's single
 * onClick(View), which then branches on the view id. unbind sets every field back to null, so the
 * activity no longer holds on to views from a layout that has been torn down. bind must run before
 * any of these fields is read.
 */
package com.prilalix.camera.activity.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.sensor.LineChart;
import com.prilalix.camera.views.VerticalTextview;

/**
 * Generic over T so the same binder also serves subclasses of SensorActivity; it only writes
 * package-visible fields of the target.
 */
public class SensorActivity$$ViewBinder<T extends SensorActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent from the source. The quoted text names the
		// field in that error, so a layout missing a view stops binding at that point.
		View view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		// castView converts the found View to the field's type, taken here from the assignment
		// target, e.g. ViewPager for mViewPager.
		target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.chartsDay, "field 'chartsdDay'");
		target.chartsdDay = finder.castView(view, R.id.chartsDay, "field 'chartsdDay'");
		view = finder.findRequiredView(source, R.id.ll_w_tip, "field 'llWTip'");
		target.llWTip = finder.castView(view, R.id.ll_w_tip, "field 'llWTip'");
		// The description mentions both the field and onClick because this view is bound to a
		// field and also wired as a click source.
		view = finder.findRequiredView(source, R.id.sen_day, "field 'senDay' and method 'onClick'");
		target.senDay = finder.castView(view, R.id.sen_day, "field 'senDay'");
		// DebouncingOnClickListener drops a rapid repeat click, so a double tap reaches onClick
		// only once. Every wired view shares the same target.onClick, which switches on v.getId().
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.sen_zhou, "field 'senZhou' and method 'onClick'");
		target.senZhou = finder.castView(view, R.id.sen_zhou, "field 'senZhou'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.sen_w_day, "field 'senWDay' and method 'onClick'");
		target.senWDay = finder.castView(view, R.id.sen_w_day, "field 'senWDay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.sen_w_zhou, "field 'senWZhou' and method 'onClick'");
		target.senWZhou = finder.castView(view, R.id.sen_w_zhou, "field 'senWZhou'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// vcal_tv is clickable here, but the activity's onClick switch has no case for it, so a
		// tap on it does nothing.
		view = finder.findRequiredView(source, R.id.vcal_tv, "field 'vcalTv' and method 'onClick'");
		target.vcalTv = finder.castView(view, R.id.vcal_tv, "field 'vcalTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.sensor_quest, "field 'sensorQuest' and method 'onClick'");
		target.sensorQuest = finder.castView(view, R.id.sensor_quest, "field 'sensorQuest'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// sensor_quest and sensor_query are separate views, but onClick treats both the same way.
		view = finder.findRequiredView(source, R.id.sensor_query, "field 'sensorQuery' and method 'onClick'");
		target.sensorQuery = finder.castView(view, R.id.sensor_query, "field 'sensorQuery'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// From here on, the views are bound as fields only. They toggle visibility or hold chart
		// data, and get no listener.
		view = finder.findRequiredView(source, R.id.sen_z_data, "field 'senZData'");
		target.senZData = finder.castView(view, R.id.sen_z_data, "field 'senZData'");
		view = finder.findRequiredView(source, R.id.sen_w_data, "field 'senWData'");
		target.senWData = finder.castView(view, R.id.sen_w_data, "field 'senWData'");
		view = finder.findRequiredView(source, R.id.chartpmDay, "field 'chartpmDay'");
		target.chartpmDay = finder.castView(view, R.id.chartpmDay, "field 'chartpmDay'");
		view = finder.findRequiredView(source, R.id.chartZhou, "field 'chartZhou'");
		target.chartZhou = finder.castView(view, R.id.chartZhou, "field 'chartZhou'");
		view = finder.findRequiredView(source, R.id.chartwdDay, "field 'chartwdDay'");
		target.chartwdDay = finder.castView(view, R.id.chartwdDay, "field 'chartwdDay'");
		view = finder.findRequiredView(source, R.id.chartwdZhou, "field 'chartwdZhou'");
		target.chartwdZhou = finder.castView(view, R.id.chartwdZhou, "field 'chartwdZhou'");
		view = finder.findRequiredView(source, R.id.chartqDay, "field 'chartqDay'");
		target.chartqDay = finder.castView(view, R.id.chartqDay, "field 'chartqDay'");
		view = finder.findRequiredView(source, R.id.chartqZhou, "field 'chartqZhou'");
		target.chartqZhou = finder.castView(view, R.id.chartqZhou, "field 'chartqZhou'");
		// Field and id differ in spelling: chartsZhou in the layout maps to chartsdZhou in the
		// activity.
		view = finder.findRequiredView(source, R.id.chartsZhou, "field 'chartsdZhou'");
		target.chartsdZhou = finder.castView(view, R.id.chartsZhou, "field 'chartsdZhou'");
	}

	@Override
	public void unbind(T target) {
		// Nulling in unbind releases the view references. Any activity code that touches these
		// fields afterwards sees null.
		target.mViewPager = null;
		target.chartsdDay = null;
		target.llWTip = null;
		target.senDay = null;
		target.senZhou = null;
		target.senWDay = null;
		target.senWZhou = null;
		target.vcalTv = null;
		target.sensorQuest = null;
		target.sensorQuery = null;
		target.senZData = null;
		target.senWData = null;
		target.chartpmDay = null;
		target.chartZhou = null;
		target.chartwdDay = null;
		target.chartwdZhou = null;
		target.chartqDay = null;
		target.chartqZhou = null;
		target.chartsdZhou = null;
	}
}

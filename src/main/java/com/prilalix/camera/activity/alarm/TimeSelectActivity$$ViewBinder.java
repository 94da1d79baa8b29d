/*
 * Wires the time selection screen's seven views into TimeSelectActivity: each view is found by id
 * and cast into its field. Clicks on the cancel and OK texts both go to the activity's single
 * onClick through a debouncing listener. unbind sets all seven fields to null, so the activity no
 * longer holds the views.
 */
package com.prilalix.camera.activity.alarm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;

public class TimeSelectActivity$$ViewBinder<T extends TimeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a required view that is
    // missing raises an error saying what needed it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on cancel or OK calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
    target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    // Only the two picker views are bound here; their items, text size and selection listeners are
    // set later by the activity in initLoopData.
    view = finder.findRequiredView(source, R.id.picker_start_hour, "field 'pickerStartHour'");
    target.pickerStartHour = finder.castView(view, R.id.picker_start_hour, "field 'pickerStartHour'");
    view = finder.findRequiredView(source, R.id.picker_start_minute, "field 'pickerStartMinute'");
    target.pickerStartMinute = finder.castView(view, R.id.picker_start_minute, "field 'pickerStartMinute'");
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.rlTitleLay = null;
    target.calendarView = null;
    target.pickerStartHour = null;
    target.pickerStartMinute = null;
  }
}

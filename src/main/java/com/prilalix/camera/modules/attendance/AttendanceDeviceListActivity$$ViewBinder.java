/*
 * Binds the device list activity's recycler and swipe-refresh fields to views from its layout, and
 * clears them again on unbind.
 */
package com.prilalix.camera.modules.attendance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class AttendanceDeviceListActivity$$ViewBinder<T extends AttendanceDeviceListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name when the id is absent from the source, and
   * castView converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attendance_recycler, "field 'attendanceRecycler'");
    target.attendanceRecycler = finder.castView(view, R.id.attendance_recycler, "field 'attendanceRecycler'");
    view = finder.findRequiredView(source, R.id.srl_refresh_lay, "field 'srlRefreshLay'");
    target.srlRefreshLay = finder.castView(view, R.id.srl_refresh_lay, "field 'srlRefreshLay'");
  }

  /**
   * Nulls both fields so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.attendanceRecycler = null;
    target.srlRefreshLay = null;
  }
}

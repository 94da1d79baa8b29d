/*
 * Connects the firmware-update screen's views to its activity. bind looks up each required view by
 * id, casts it into the matching field of the target and forwards the start button's clicks to the
 * activity's onClick; unbind clears the same five fields so the activity no longer holds the
 * views.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class Old_DevSetUpFirmActivity$$ViewBinder<T extends Old_DevSetUpFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error if the layout lacks this id, so
    // a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.start_updata, "field 'startUpdata' and method 'onClick'");
    target.startUpdata = finder.castView(view, R.id.start_updata, "field 'startUpdata'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_ver, "field 'tvCurrentVer'");
    target.tvCurrentVer = finder.castView(view, R.id.tv_ver, "field 'tvCurrentVer'");
    view = finder.findRequiredView(source, R.id.tv_upver, "field 'tvLatestVer'");
    target.tvLatestVer = finder.castView(view, R.id.tv_upver, "field 'tvLatestVer'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override
  public void unbind(T target) {
    target.startUpdata = null;
    target.tvName = null;
    target.tvCurrentVer = null;
    target.tvLatestVer = null;
    target.tvDesc = null;
  }
}

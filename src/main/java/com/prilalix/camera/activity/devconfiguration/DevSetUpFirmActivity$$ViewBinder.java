/*
 * Binds DevSetUpFirmActivity's views by resource ID. bind looks up each required view and casts it
 * into the matching target field, and it gives the upgrade button a click listener that forwards
 * to target.onClick. unbind clears those same fields.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Typed to T so the binder also serves subclasses of DevSetUpFirmActivity.
 */
public class DevSetUpFirmActivity$$ViewBinder<T extends DevSetUpFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.start_updata, "field 'startUpdata' and method 'onClick'");
    target.startUpdata = finder.castView(view, R.id.start_updata, "field 'startUpdata'");
    // A debouncing listener drops rapid repeat taps, so one burst of taps leads to a single
    // onClick.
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

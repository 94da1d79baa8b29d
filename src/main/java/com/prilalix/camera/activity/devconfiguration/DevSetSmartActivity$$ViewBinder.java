/*
 * Looks up DevSetSmartActivity's sensitivity slider, the level image and the three level labels in
 * the layout source and casts each one into its field. No listeners are set here; the activity
 * attaches the slider listener itself. unbind nulls the same five fields.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class DevSetSmartActivity$$ViewBinder<T extends DevSetSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the third argument names the field in
    // that message.
    view = finder.findRequiredView(source, R.id.sb_seekBar, "field 'sbSeekBar'");
    target.sbSeekBar = finder.castView(view, R.id.sb_seekBar, "field 'sbSeekBar'");
    view = finder.findRequiredView(source, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    target.addSmartSetImg = finder.castView(view, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tv_low, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.tv_moderate, "field 'tvModerate'");
    target.tvModerate = finder.castView(view, R.id.tv_moderate, "field 'tvModerate'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
  }

  @Override
  public void unbind(T target) {
    target.sbSeekBar = null;
    target.addSmartSetImg = null;
    target.tvLow = null;
    target.tvModerate = null;
    target.tvHeight = null;
  }
}

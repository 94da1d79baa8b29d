/*
 * Connects Old_DevSetVolumeActivity to its layout for Butter Knife. bind looks up each required
 * view by id in the source, casts it into the matching package-visible field of the target, and
 * gives the two switch rows a debouncing click listener that forwards to the target's onClick.
 * unbind clears the same five fields so the activity stops holding the views. bind needs the
 * layout containing these ids to be inflated first, because findRequiredView fails on a missing
 * id.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.views.SettingItemSwitch;

public class Old_DevSetVolumeActivity$$ViewBinder<T extends Old_DevSetVolumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message the finder raises when the id is absent
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.sb_volume, "field 'volumeSeekBar'");
    target.volumeSeekBar = finder.castView(view, R.id.sb_volume, "field 'volumeSeekBar'");
    view = finder.findRequiredView(source, R.id.volume_ig, "field 'volumeIg'");
    target.volumeIg = finder.castView(view, R.id.volume_ig, "field 'volumeIg'");
    view = finder.findRequiredView(source, R.id.volume_tv, "field 'volumeTv'");
    target.volumeTv = finder.castView(view, R.id.volume_tv, "field 'volumeTv'");
    view = finder.findRequiredView(source, R.id.sis_voice_reminder, "field 'sisVoiceReminder' and method 'onClick'");
    target.sisVoiceReminder = finder.castView(view, R.id.sis_voice_reminder, "field 'sisVoiceReminder'");
    // Both switch rows share one handler, and onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sis_dev_offline, "field 'sisDevOffline' and method 'onClick'");
    target.sisDevOffline = finder.castView(view, R.id.sis_dev_offline, "field 'sisDevOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.volumeSeekBar = null;
    target.volumeIg = null;
    target.volumeTv = null;
    target.sisVoiceReminder = null;
    target.sisDevOffline = null;
  }
}

/*
 * Looks up main_frame in the given source and casts it into the activity's mainFrame field on
 * bind. On unbind it clears that field, so the activity stops holding the view.
 */
package com.prilalix.camera.activity.alarm;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class SeeMoreAlarmActivity$$ViewBinder<T extends SeeMoreAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_frame, "field 'mainFrame'");
    target.mainFrame = finder.castView(view, R.id.main_frame, "field 'mainFrame'");
  }

  @Override public void unbind(T target) {
    target.mainFrame = null;
  }
}

/*
 * Attaches the views of AddCheckDevActivity to its eleven fields by id, and routes taps on
 * yellow_back, yellow_next and yellow_tip to the single onClick(View), which tells them apart by
 * the clicked view's id. unbind clears every field that bind set.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddCheckDevActivity$$ViewBinder<T extends AddCheckDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method in the error that findRequiredView raises if
    // yellow_back is missing. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.yellow_back, "field 'yellowBack' and method 'onClick'");
    target.yellowBack = finder.castView(view, R.id.yellow_back, "field 'yellowBack'");
    // Each debouncing listener passes the tapped view through, so onClick can switch on its id. It
    // also stops a fast double tap from running onClick twice, which matters for yellow_next
    // because goNext starts a new screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_title, "field 'yellowTitle'");
    target.yellowTitle = finder.castView(view, R.id.yellow_title, "field 'yellowTitle'");
    view = finder.findRequiredView(source, R.id.yellow_top, "field 'yellowTop'");
    target.yellowTop = finder.castView(view, R.id.yellow_top, "field 'yellowTop'");
    view = finder.findRequiredView(source, R.id.yellow_check, "field 'yellowCheck'");
    target.yellowCheck = finder.castView(view, R.id.yellow_check, "field 'yellowCheck'");
    view = finder.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = finder.castView(view, R.id.yellow_next, "field 'yellowNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_tip, "field 'yellowTip' and method 'onClick'");
    target.yellowTip = finder.castView(view, R.id.yellow_tip, "field 'yellowTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the three views above take clicks. The rest are bound only so the activity can change
    // their content or visibility.
    view = finder.findRequiredView(source, R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'");
    target.activityCheckYellowLight = finder.castView(view, R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.light_tip, "field 'lightTip'");
    target.lightTip = finder.castView(view, R.id.light_tip, "field 'lightTip'");
    view = finder.findRequiredView(source, R.id.add_blue, "field 'addBlue'");
    target.addBlue = finder.castView(view, R.id.add_blue, "field 'addBlue'");
    view = finder.findRequiredView(source, R.id.add_tip_net, "field 'addTipNet'");
    target.addTipNet = finder.castView(view, R.id.add_tip_net, "field 'addTipNet'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the views, so they are no longer reached through
    // the activity after unbind.
    target.yellowBack = null;
    target.yellowTitle = null;
    target.yellowTop = null;
    target.yellowCheck = null;
    target.yellowNext = null;
    target.yellowTip = null;
    target.activityCheckYellowLight = null;
    target.ivType = null;
    target.lightTip = null;
    target.addBlue = null;
    target.addTipNet = null;
  }
}

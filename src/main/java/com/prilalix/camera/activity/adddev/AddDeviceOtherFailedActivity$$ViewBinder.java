/*
 * Binds AddDeviceOtherFailedActivity: both buttons are stored in fields and send clicks to the
 * activity's onClick, and the header and message views are stored as well. unbind clears all four
 * fields.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddDeviceOtherFailedActivity$$ViewBinder<T extends AddDeviceOtherFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goHomeBtn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = finder.castView(view, R.id.goHomeBtn, "field 'goHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other failure binder, no_thanks is kept as a field as well as having its click
    // wired.
    view = finder.findRequiredView(source, R.id.no_thanks, "field 'noThanks' and method 'onClick'");
    target.noThanks = finder.castView(view, R.id.no_thanks, "field 'noThanks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'");
    target.receiveTop = finder.castView(view, R.id.receive_top, "field 'receiveTop'");
    view = finder.findRequiredView(source, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    target.gotoTimeMsgTime = finder.castView(view, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
  }

  /**
   * Listeners stay attached; only the activity's references to the views are dropped.
   */
  @Override
  public void unbind(T target) {
    target.goHomeBtn = null;
    target.noThanks = null;
    target.receiveTop = null;
    target.gotoTimeMsgTime = null;
  }
}

/*
 * Binds the AddDeviceFailedActivity layout: it stores three views in fields and sends clicks from
 * the two buttons to the activity's onClick. unbind clears those fields.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddDeviceFailedActivity$$ViewBinder<T extends AddDeviceFailedActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'");
    target.receiveTop = finder.castView(view, R.id.receive_top, "field 'receiveTop'");
    view = finder.findRequiredView(source, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    target.gotoTimeMsgTime = finder.castView(view, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    // no_thanks has no field; only a click listener is attached, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.no_thanks, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.goHomeBtn = null;
    target.receiveTop = null;
    target.gotoTimeMsgTime = null;
  }
}

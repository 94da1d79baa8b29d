/*
 * Finds the cloud-storage screen's device-name label, time label and action button in the given
 * source and stores them in the activity's fields. It routes taps on the button to the activity's
 * onClick through a debouncing listener. unbind clears the same three fields.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class DevSetCloudActivity$$ViewBinder<T extends DevSetCloudActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_devname, "field 'payDevname'");
    target.payDevname = finder.castView(view, R.id.pay_devname, "field 'payDevname'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.pay_time, "field 'payTime'");
    // findRequiredView fails when an id is not found, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.pay_btngo, "field 'payBtngo' and method 'onClick'");
    target.payBtngo = finder.castView(view, R.id.pay_btngo, "field 'payBtngo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding these views after unbind.
    target.payDevname = null;
    target.payTime = null;
    target.payBtngo = null;
  }
}

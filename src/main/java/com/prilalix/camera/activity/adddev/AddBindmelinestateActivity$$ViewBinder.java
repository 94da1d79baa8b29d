/*
 * Attaches the views of AddBindmelinestateActivity to its fields by id when bind runs, and wires
 * the scan_go button so that taps call the activity's onClick. unbind clears the same five fields,
 * so the activity no longer holds the views.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddBindmelinestateActivity$$ViewBinder<T extends AddBindmelinestateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.scan_type, "field 'scanType'");
    target.scanType = finder.castView(view, R.id.scan_type, "field 'scanType'");
    view = finder.findRequiredView(source, R.id.scan_go, "field 'scanGo' and method 'onClick'");
    target.scanGo = finder.castView(view, R.id.scan_go, "field 'scanGo'");
    // The debouncing listener drops a second tap that comes before the first has been handled, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.scan_linestate, "field 'scanLinestate'");
    target.scanLinestate = finder.castView(view, R.id.scan_linestate, "field 'scanLinestate'");
    view = finder.findRequiredView(source, R.id.scan_type_tip, "field 'scanTypeTip'");
    target.scanTypeTip = finder.castView(view, R.id.scan_type_tip, "field 'scanTypeTip'");
    view = finder.findRequiredView(source, R.id.scan_type_tip2, "field 'scanTypeTip2'");
    target.scanTypeTip2 = finder.castView(view, R.id.scan_type_tip2, "field 'scanTypeTip2'");
  }

  @Override
  public void unbind(T target) {
    target.scanType = null;
    target.scanGo = null;
    target.scanLinestate = null;
    target.scanTypeTip = null;
    target.scanTypeTip2 = null;
  }
}

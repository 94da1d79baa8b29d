/*
 * Binds the chart container and the message label of FourGTrafficStatisticsFrg from a layout
 * source into its fields, and sends clicks on the label to the fragment's onClick. unbind sets
 * both fields back to null, so the fragment keeps no views after teardown.
 */
package com.prilalix.camera.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class FourGTrafficStatisticsFrg$$ViewBinder<T extends FourGTrafficStatisticsFrg> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // CHECKSTYLE:OFF
    View view;
    view = finder.findRequiredView(source, R.id.customBarChart1, "field 'customBarChart1'");
    target.customBarChart1 = finder.castView(view, R.id.customBarChart1, "field 'customBarChart1'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onClick'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps cause
    // one reload request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // CHECKSTYLE:ON
  }

  @Override
  public void unbind(T target) {
    target.customBarChart1 = null;
    target.tvMsg = null;
  }
}

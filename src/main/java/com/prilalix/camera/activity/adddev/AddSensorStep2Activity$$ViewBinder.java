/*
 * Binds the five views of AddSensorStep2Activity from the layout into its fields by id. It sends
 * clicks on the Wi-Fi name field, the next button and the Wi-Fi name row to the activity's single
 * onViewClicked handler through debounced listeners. bind must run after the layout is set and
 * before the fields are read, and unbind clears the same five fields.
 */
package com.prilalix.camera.activity.adddev;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddSensorStep2Activity$$ViewBinder<T extends AddSensorStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that failure.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.wifi_users, "field 'wifiUsers' and method 'onViewClicked'");
    target.wifiUsers = finder.castView(view, R.id.wifi_users, "field 'wifiUsers'");
    // Each listener passes the clicked view on, so onViewClicked tells the three views apart by
    // id; the debouncing listener ignores repeat clicks that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_name_hint, "field 'wifiNameHint'");
    target.wifiNameHint = finder.castView(view, R.id.wifi_name_hint, "field 'wifiNameHint'");
    view = finder.findRequiredView(source, R.id.wifi_name_ll, "field 'wifiNameLl' and method 'onViewClicked'");
    target.wifiNameLl = finder.castView(view, R.id.wifi_name_ll, "field 'wifiNameLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.wifiUsers = null;
    target.btnNext = null;
    target.wifiNameHint = null;
    target.wifiNameLl = null;
  }
}

/*
 * Connects GeneralSettingsActivity's push-mode row and its label, the region row and the country
 * label, and the notification-settings row to the layout. The three rows get debounced click
 * listeners that all forward to the activity's single onClick, which switches on view ID; the two
 * labels are bound only for text updates. unbind nulls all five fields.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class GeneralSettingsActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.GeneralSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay' and method 'onClick'");
    target.rlUerPushEnableLay = finder.castView(view, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push_enable, "field 'tvPushEnable'");
    target.tvPushEnable = finder.castView(view, R.id.tv_push_enable, "field 'tvPushEnable'");
    // If personl_area is missing from the layout, binding fails here with this description, before
    // the later rows are bound.
    view = finder.findRequiredView(source, R.id.personl_area, "field 'personlArea' and method 'onClick'");
    target.personlArea = finder.castView(view, R.id.personl_area, "field 'personlArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.push_manager_lay, "field 'pushManagerLay' and method 'onClick'");
    target.pushManagerLay = finder.castView(view, R.id.push_manager_lay, "field 'pushManagerLay'");
    // Debouncing drops taps that follow in quick succession, so a double tap opens the
    // notification settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlUerPushEnableLay = null;
    target.tvPushEnable = null;
    target.personlArea = null;
    target.tvCountry = null;
    target.pushManagerLay = null;
  }
}

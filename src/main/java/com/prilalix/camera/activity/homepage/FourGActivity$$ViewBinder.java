/*
 * Wires FourGActivity's thirteen annotated fields to views in its layout and sends clicks on the
 * statistics toggle, the pay button and the no-card message to its onClick method. bind finds each
 * view by id in the source and casts it into the matching field. For the three clickable views it
 * adds a debouncing listener that passes on the clicked view, so onClick must tell them apart by
 * id. unbind nulls every field bound here, releasing the views when the activity goes away.
 */
package com.prilalix.camera.activity.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * 类描述：自动生成
 */
public class FourGActivity$$ViewBinder<T extends FourGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field and method the view serves, and ButterKnife includes
    // it in the error it raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.day7_traffic_statistics, "field 'day7TrafficStatistics' and method 'onClick'");
    target.day7TrafficStatistics = finder.castView(view, R.id.day7_traffic_statistics, "field 'day7TrafficStatistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.four_name, "field 'fourName'");
    target.fourName = finder.castView(view, R.id.four_name, "field 'fourName'");
    view = finder.findRequiredView(source, R.id.four_card, "field 'fourCard'");
    target.fourCard = finder.castView(view, R.id.four_card, "field 'fourCard'");
    view = finder.findRequiredView(source, R.id.ll_ssid_lay, "field 'llSsidLay'");
    target.llSsidLay = finder.castView(view, R.id.ll_ssid_lay, "field 'llSsidLay'");
    view = finder.findRequiredView(source, R.id.four_double, "field 'fourDouble'");
    target.fourDouble = finder.castView(view, R.id.four_double, "field 'fourDouble'");
    view = finder.findRequiredView(source, R.id.ll_package_lay, "field 'llPackageLay'");
    target.llPackageLay = finder.castView(view, R.id.ll_package_lay, "field 'llPackageLay'");
    view = finder.findRequiredView(source, R.id.four_month, "field 'fourMonth'");
    target.fourMonth = finder.castView(view, R.id.four_month, "field 'fourMonth'");
    view = finder.findRequiredView(source, R.id.ll_term_lay, "field 'llTermLay'");
    target.llTermLay = finder.castView(view, R.id.ll_term_lay, "field 'llTermLay'");
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    view = finder.findRequiredView(source, R.id.four_pay, "field 'fourPay' and method 'onClick'");
    target.fourPay = finder.castView(view, R.id.four_pay, "field 'fourPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_4g_card, "field 'ivNo4gCard'");
    target.ivNo4gCard = finder.castView(view, R.id.iv_no_4g_card, "field 'ivNo4gCard'");
    // tvNo4gCard is both displayed text and a click target; the activity acts on the click only
    // when it has tagged the view as a network failure.
    view = finder.findRequiredView(source, R.id.tv_no_4g_card, "field 'tvNo4gCard' and method 'onClick'");
    target.tvNo4gCard = finder.castView(view, R.id.tv_no_4g_card, "field 'tvNo4gCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no4g_card, "field 'llNo4gCard'");
    target.llNo4gCard = finder.castView(view, R.id.ll_no4g_card, "field 'llNo4gCard'");
  }

  /**
   * Only the field references are cleared; the three click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.day7TrafficStatistics = null;
    target.fourName = null;
    target.fourCard = null;
    target.llSsidLay = null;
    target.fourDouble = null;
    target.llPackageLay = null;
    target.fourMonth = null;
    target.llTermLay = null;
    target.slView = null;
    target.fourPay = null;
    target.ivNo4gCard = null;
    target.tvNo4gCard = null;
    target.llNo4gCard = null;
  }
}

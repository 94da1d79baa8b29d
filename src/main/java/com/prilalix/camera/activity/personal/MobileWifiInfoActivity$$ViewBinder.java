/*
 * Copies the views of a laid-out MobileWifiInfoActivity into its view fields, and clears those
 * fields again. bind() looks up each id in the source, fails through the Finder if any required
 * view is missing, and casts it to the field's type. unbind() nulls the same twelve fields so the
 * activity no longer holds the views.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalix.camera.R;
import com.prilalix.camera.views.RippleView;

public class MobileWifiInfoActivity$$ViewBinder<T extends MobileWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, but every id must exist in the inflated layout, because
   * findRequiredView is used for each one. The quoted field name is only the label reported when a
   * lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_net_state, "field 'tvNetState'");
    target.tvNetState = (TextView) finder.castView(view, R.id.tv_net_state, "field 'tvNetState'");
    view = finder.findRequiredView(source, R.id.tv_take_about, "field 'tvTakeAbout'");
    target.tvTakeAbout = (TextView) finder.castView(view, R.id.tv_take_about, "field 'tvTakeAbout'");
    // view1, view2 and view3 are declared as plain View, so they are assigned without a castView
    // check.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.pippleView, "field 'pippleView'");
    target.pippleView = (RippleView) finder.castView(view, R.id.pippleView, "field 'pippleView'");
    view = finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    target.tvNetworkDelayView = (TextView) finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    view = finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    target.tvConnectServerView = (TextView) finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    view = finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'");
    target.tvSuggestView = (TextView) finder.castView(view, R.id.tv_suggest_view, "field 'tvSuggestView'");
    view = finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    target.tvNetworkTypeView = (TextView) finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    view = finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    target.llSingnalLay = (RelativeLayout) finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    view = finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
    target.llOtherInfo = (LinearLayout) finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
  }

  /**
   * Nulls exactly the fields that bind() set. A field added to bind() needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvNetState = null;
    target.tvTakeAbout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.pippleView = null;
    target.tvNetworkDelayView = null;
    target.tvConnectServerView = null;
    target.tvSuggestView = null;
    target.tvNetworkTypeView = null;
    target.llSingnalLay = null;
    target.llOtherInfo = null;
  }
}

/*
 * Binds the views of DevNvrWifiInfoActivity's layout to its fields by resource id and sends the
 * save button's taps to the activity's no-argument onViewClicked. bind must run after the layout
 * is inflated, because every lookup is required and fails on a missing id. unbind then clears each
 * field so the activity keeps no view references.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * T is bounded by the activity type, so the binder can assign its package-private fields directly
 * and call its handler.
 */
public class DevNvrWifiInfoActivity$$ViewBinder<T extends DevNvrWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView with castView; the quoted text only names the field in
    // the error raised when the id is absent or the view has another type.
    view = finder.findRequiredView(source, R.id.vnrWifiLay, "field 'vnrWifiLay'");
    target.vnrWifiLay = finder.castView(view, R.id.vnrWifiLay, "field 'vnrWifiLay'");
    view = finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
    view = finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onViewClicked'");
    target.btSaveAlbum = finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
    // The debouncing base drops rapid repeat taps, so one tap starts one refresh; the view
    // argument is ignored because onViewClicked takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    target.llSingnalLay = finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    view = finder.findRequiredView(source, R.id.net_type, "field 'netType'");
    target.netType = finder.castView(view, R.id.net_type, "field 'netType'");
    view = finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    target.tvNetworkTypeView = finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    view = finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    target.tvNetworkDelayView = finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    view = finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    target.tvConnectServerView = finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    view = finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
    target.llOtherInfo = finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the button view.
    target.vnrWifiLay = null;
    target.tvWifi = null;
    target.btSaveAlbum = null;
    target.llSingnalLay = null;
    target.netType = null;
    target.tvNetworkTypeView = null;
    target.tvNetworkDelayView = null;
    target.tvConnectServerView = null;
    target.llOtherInfo = null;
  }
}

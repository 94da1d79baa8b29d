/*
 * Connects the DevWifiInfoActivity's bound view fields to views in the layout and sends taps on
 * two of them to the activity's onClick, then clears those fields on unbind. bind looks up each
 * view by resource id through the Finder, casts it to the field's declared type and assigns it to
 * the target. unbind nulls the same sixteen fields in the same order.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * The type bound lets one binder serve the activity or any subclass, because it only touches
 * fields declared on DevWifiInfoActivity.
 */
public class DevWifiInfoActivity$$ViewBinder<T extends DevWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so every id bound here
    // must exist in the layout behind source; the text names the field and method only for that
    // error message.
    view = (View) finder.findRequiredView(source, R.id.breathing_wifi, "field 'breathingWifi' and method 'onClick'");
    // castView casts the found view to the field's type, so a field type that does not match the
    // layout widget fails here during binding.
    target.breathingWifi = finder.castView(view, R.id.breathing_wifi, "field 'breathingWifi'");
    // A debouncing listener drops taps that arrive too close together, so a quick double tap does
    // not run onClick twice; the reused view variable still points at breathing_wifi at this
    // point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are only assigned to fields; breathing_wifi and bt_save_album are the
    // only views that forward clicks.
    view = (View) finder.findRequiredView(source, R.id.net_type, "field 'netType'");
    target.netType = finder.castView(view, R.id.net_type, "field 'netType'");
    view = (View) finder.findRequiredView(source, R.id.net_tips, "field 'netTips'");
    target.netTips = finder.castView(view, R.id.net_tips, "field 'netTips'");
    view = (View) finder.findRequiredView(source, R.id.textView1s, "field 'textView1s'");
    target.textView1s = finder.castView(view, R.id.textView1s, "field 'textView1s'");
    view = (View) finder.findRequiredView(source, R.id.tip_wifi_type, "field 'tipWifiType'");
    target.tipWifiType = finder.castView(view, R.id.tip_wifi_type, "field 'tipWifiType'");
    view = (View) finder.findRequiredView(source, R.id.net_swtch, "field 'netSwtch'");
    target.netSwtch = finder.castView(view, R.id.net_swtch, "field 'netSwtch'");
    view = (View) finder.findRequiredView(source, R.id.tv_ip, "field 'tvIp'");
    target.tvIp = finder.castView(view, R.id.tv_ip, "field 'tvIp'");
    view = (View) finder.findRequiredView(source, R.id.wifi_singal, "field 'wifiSingal'");
    target.wifiSingal = finder.castView(view, R.id.wifi_singal, "field 'wifiSingal'");
    view = (View) finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
    view = (View) finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onClick'");
    target.btSaveAlbum = finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
    // The click is passed to the same onClick as breathing_wifi, which tells the two sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    target.tvNetworkDelayView = finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    view = (View) finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    target.tvConnectServerView = finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'");
    target.tvSuggestView = finder.castView(view, R.id.tv_suggest_view, "field 'tvSuggestView'");
    view = (View) finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    target.tvNetworkTypeView = finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    view = (View) finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    target.llSingnalLay = finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    view = (View) finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
    target.llOtherInfo = finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.breathingWifi = null;
    target.netType = null;
    target.netTips = null;
    target.textView1s = null;
    target.tipWifiType = null;
    target.netSwtch = null;
    target.tvIp = null;
    target.wifiSingal = null;
    target.tvWifi = null;
    target.btSaveAlbum = null;
    target.tvNetworkDelayView = null;
    target.tvConnectServerView = null;
    target.tvSuggestView = null;
    target.tvNetworkTypeView = null;
    target.llSingnalLay = null;
    target.llOtherInfo = null;
  }
}

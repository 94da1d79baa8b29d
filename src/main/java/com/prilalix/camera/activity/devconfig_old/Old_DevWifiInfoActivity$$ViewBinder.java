/*
 * Binds the wifi-info activity's layout views to its annotated fields and wires two of them to its
 * click handler. bind looks up each view id in the source, casts it to the field's declared type
 * and assigns it, giving the same click handling to the breathing_wifi image and the bt_save_album
 * button. unbind later clears every field it set. The activity's own code depends on bind having
 * completed before any of these fields are used.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Parameterised on the activity type so subclasses of Old_DevWifiInfoActivity can reuse the same
 * binding steps.
 */
public class Old_DevWifiInfoActivity$$ViewBinder<T extends Old_DevWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // This view is bound twice: as the breathingWifi field and as a click source routed to the
        // activity's shared onClick.
        view = (View) finder.findRequiredView(source, R.id.breathing_wifi, "field 'breathingWifi' and method 'onClick'");
        target.breathingWifi = (ImageView) finder.castView(view, R.id.breathing_wifi, "field 'breathingWifi'");
        // DebouncingOnClickListener drops a click that arrives while another is still being
        // handled, so a fast double tap reaches onClick once. The handler tells the two sources
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.net_type, "field 'netType'");
        target.netType = (TextView) finder.castView(view, R.id.net_type, "field 'netType'");
        view = (View) finder.findRequiredView(source, R.id.net_tips, "field 'netTips'");
        target.netTips = (TextView) finder.castView(view, R.id.net_tips, "field 'netTips'");
        view = (View) finder.findRequiredView(source, R.id.textView1s, "field 'textView1s'");
        target.textView1s = (TextView) finder.castView(view, R.id.textView1s, "field 'textView1s'");
        view = (View) finder.findRequiredView(source, R.id.wifi_singal, "field 'wifiSingal'");
        target.wifiSingal = (TextView) finder.castView(view, R.id.wifi_singal, "field 'wifiSingal'");
        view = (View) finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
        target.tvWifi = (TextView) finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
        view = (View) finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onClick'");
        target.btSaveAlbum = (Button) finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
        // The button shares the same onClick as the image above; in the activity this id starts a
        // signal refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
        target.tvNetworkDelayView = (TextView) finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
        view = (View) finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
        target.tvConnectServerView = (TextView) finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'");
        target.tvSuggestView = (TextView) finder.castView(view, R.id.tv_suggest_view, "field 'tvSuggestView'");
        view = (View) finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
        target.tvNetworkTypeView = (TextView) finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
        view = (View) finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
        target.llSingnalLay = (LinearLayout) finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
        view = (View) finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
        target.llOtherInfo = (LinearLayout) finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
    }

    @Override
    public void unbind(T target) {
        target.breathingWifi = null;
        target.netType = null;
        target.netTips = null;
        target.textView1s = null;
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

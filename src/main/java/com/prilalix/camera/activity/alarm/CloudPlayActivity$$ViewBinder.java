/*
 * Wires the activity's layout views into its fields and sends taps on five of them to the
 * activity's single click handler. bind looks up each required view by resource id in the source,
 * casts it to the field's type and stores it on the target. For the back, delete, share, download
 * and quick-call views it also installs a listener that forwards to target.onClick. unbind nulls
 * the same sixteen fields. bind has to run before any of these fields is read, which the activity
 * ensures by binding right after setting its content view.
 */
package com.prilalix.camera.activity.alarm;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.player.PrilaLixPlayControl;

/**
 * The type parameter lets this binder fill the activity or any subclass of it, because it only
 * writes the package-visible fields declared in the activity.
 */
public class CloudPlayActivity$$ViewBinder<T extends com.prilalix.camera.activity.alarm.CloudPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing, so a layout
        // without any one of these views stops binding at that point. The description string names
        // the field and method for that error message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing base class suppresses rapid repeated clicks, so a double tap reaches
        // target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views bound without 'method' in their description get no listener; only the five whose
        // description names onClick are clickable through this binder.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
        target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
        view = finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'");
        target.mnPlayControl = finder.castView(view, R.id.mn_play_control, "field 'mnPlayControl'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'");
        target.refreshLay = finder.castView(view, R.id.refreshLay, "field 'refreshLay'");
        view = finder.findRequiredView(source, R.id.tv_load_tip, "field 'tvLoadTip'");
        target.tvLoadTip = finder.castView(view, R.id.tv_load_tip, "field 'tvLoadTip'");
        view = finder.findRequiredView(source, R.id.ll_loadmore_tip_lay, "field 'llLoadmoreTipLay'");
        target.llLoadmoreTipLay = finder.castView(view, R.id.ll_loadmore_tip_lay, "field 'llLoadmoreTipLay'");
        // Share and download both forward to the same handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_share_it, "field 'tvShareIt' and method 'onClick'");
        target.tvShareIt = finder.castView(view, R.id.tv_share_it, "field 'tvShareIt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_download_it, "field 'tvDownloadIt' and method 'onClick'");
        target.tvDownloadIt = finder.castView(view, R.id.tv_download_it, "field 'tvDownloadIt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_one_touch_call, "field 'tvOneTouchCall' and method 'onClick'");
        target.tvOneTouchCall = finder.castView(view, R.id.tv_one_touch_call, "field 'tvOneTouchCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
        target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
        view = finder.findRequiredView(source, R.id.iv_no_alarms, "field 'ivNoAlarms'");
        target.ivNoAlarms = finder.castView(view, R.id.iv_no_alarms, "field 'ivNoAlarms'");
        view = finder.findRequiredView(source, R.id.rl_noAlarm_lay, "field 'rlNoAlarmLay'");
        target.rlNoAlarmLay = finder.castView(view, R.id.rl_noAlarm_lay, "field 'rlNoAlarmLay'");
        view = finder.findRequiredView(source, R.id.rl_alarm_main_lay, "field 'rlAlarmMainLay'");
        target.rlAlarmMainLay = finder.castView(view, R.id.rl_alarm_main_lay, "field 'rlAlarmMainLay'");
    }

    @Override
    public void unbind(T target) {
        // Only the target's references are dropped; the click listeners set in bind stay on the
        // views themselves.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivDel = null;
        target.rlTitleLay = null;
        target.mnPlayControl = null;
        target.recyclerView = null;
        target.refreshLay = null;
        target.tvLoadTip = null;
        target.llLoadmoreTipLay = null;
        target.tvShareIt = null;
        target.tvDownloadIt = null;
        target.tvOneTouchCall = null;
        target.llBottomLay = null;
        target.ivNoAlarms = null;
        target.rlNoAlarmLay = null;
        target.rlAlarmMainLay = null;
    }
}

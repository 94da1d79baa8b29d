/*
 * Connects the views of Old_DevSetTFActivity's layout to the activity's fields and click handler.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. For the format button, the two recording-mode rows and the retry
 * button, it also attaches a debouncing listener that forwards to target.onClick. unbind clears
 * every field that bind assigned, so the layout must be in place on the source before bind runs
 * and the fields must not be used after unbind.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class Old_DevSetTFActivity$$ViewBinder<T extends Old_DevSetTFActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so at each setOnClickListener call it still holds
        // the view found just before it; reordering the lookup pairs would attach a listener to
        // the wrong view.
        View view;
        // A required lookup: if the id is not in the layout, the finder fails with an error built
        // from the quoted description, here naming the field hvSdSize.
        view = finder.findRequiredView(source, R.id.hv_sd_size, "field 'hvSdSize'");
        // castView converts the found View to the declared type of hvSdSize, with the same
        // description used if the cast does not fit.
        target.hvSdSize = finder.castView(view, R.id.hv_sd_size, "field 'hvSdSize'");
        view = finder.findRequiredView(source, R.id.tv_sd_size, "field 'tvSdSize'");
        target.tvSdSize = finder.castView(view, R.id.tv_sd_size, "field 'tvSdSize'");
        view = finder.findRequiredView(source, R.id.tf_size_lay, "field 'tfSizeLay'");
        target.tfSizeLay = finder.castView(view, R.id.tf_size_lay, "field 'tfSizeLay'");
        // This description mentions both the field and the onClick method because the button is
        // stored and also given a click listener.
        view = finder.findRequiredView(source, R.id.btn_format, "field 'btnFormat' and method 'onClick'");
        target.btnFormat = finder.castView(view, R.id.btn_format, "field 'btnFormat'");
        //给布局设置了监听器，这个方法的内部，对监听器进行了实例化
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each of the four listeners calls the same target.onClick, which tells the views
                // apart by their id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.format_lay, "field 'formatLay'");
        target.formatLay = finder.castView(view, R.id.format_lay, "field 'formatLay'");
        view = finder.findRequiredView(source, R.id.tf_storge_config, "field 'tfStorgeConfig'");
        target.tfStorgeConfig = finder.castView(view, R.id.tf_storge_config, "field 'tfStorgeConfig'");
        view = finder.findRequiredView(source, R.id.progress_format, "field 'progressFormat'");
        target.progressFormat = finder.castView(view, R.id.progress_format, "field 'progressFormat'");
        view = finder.findRequiredView(source, R.id.tv_should_format, "field 'tvShouldFormat'");
        target.tvShouldFormat = finder.castView(view, R.id.tv_should_format, "field 'tvShouldFormat'");
        view = finder.findRequiredView(source, R.id.tv_total_title_1, "field 'tvTotalTitle1'");
        target.tvTotalTitle1 = finder.castView(view, R.id.tv_total_title_1, "field 'tvTotalTitle1'");
        view = finder.findRequiredView(source, R.id.rl_total_title_lay_1, "field 'rlTotalTitleLay1'");
        target.rlTotalTitleLay1 = finder.castView(view, R.id.rl_total_title_lay_1, "field 'rlTotalTitleLay1'");
        view = finder.findRequiredView(source, R.id.tv_total_title_2, "field 'tvTotalTitle2'");
        target.tvTotalTitle2 = finder.castView(view, R.id.tv_total_title_2, "field 'tvTotalTitle2'");
        view = finder.findRequiredView(source, R.id.tv_sd_size_2, "field 'tvSdSize2'");
        target.tvSdSize2 = finder.castView(view, R.id.tv_sd_size_2, "field 'tvSdSize2'");
        view = finder.findRequiredView(source, R.id.hv_sd_size_2, "field 'hvSdSize2'");
        target.hvSdSize2 = finder.castView(view, R.id.hv_sd_size_2, "field 'hvSdSize2'");
        view = finder.findRequiredView(source, R.id.rl_total_title_lay_2, "field 'rlTotalTitleLay2'");
        target.rlTotalTitleLay2 = finder.castView(view, R.id.rl_total_title_lay_2, "field 'rlTotalTitleLay2'");
        view = finder.findRequiredView(source, R.id.tv_Viright, "field 'tvViright'");
        target.tvViright = finder.castView(view, R.id.tv_Viright, "field 'tvViright'");
        // Both recording-mode rows are stored and made clickable; a click sends the new recording
        // settings, so debouncing also keeps a double tap from sending them twice.
        view = finder.findRequiredView(source, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay' and method 'onClick'");
        target.rlEventAlarmLay = finder.castView(view, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay'");
        //给布局设置了监听器，这个方法的内部，对监听器进行了实例化
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay' and method 'onClick'");
        target.rlContinuousAlarmLay = finder.castView(view, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay'");
        //给布局设置了监听器，这个方法的内部，对监听器进行了实例化
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_event_alarm, "field 'ivEventAlarm'");
        target.ivEventAlarm = finder.castView(view, R.id.iv_event_alarm, "field 'ivEventAlarm'");
        view = finder.findRequiredView(source, R.id.iv_continuous, "field 'ivContinuous'");
        target.ivContinuous = finder.castView(view, R.id.iv_continuous, "field 'ivContinuous'");
        view = finder.findRequiredView(source, R.id.ll_main_lay, "field 'llMainLay'");
        target.llMainLay = finder.castView(view, R.id.ll_main_lay, "field 'llMainLay'");
        view = finder.findRequiredView(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
        target.rlNetErrLay = finder.castView(view, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
        view = finder.findRequiredView(source, R.id.tv_msg_tip, "field 'tvMsgTip'");
        target.tvMsgTip = finder.castView(view, R.id.tv_msg_tip, "field 'tvMsgTip'");
        // The retry button is bound only for its click, so no field receives it and unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_try_query, "method 'onClick'");
        //给布局设置了监听器，这个方法的内部，对监听器进行了实例化
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override
    public void unbind(T target) {
        target.hvSdSize = null;
        target.tvSdSize = null;
        target.tfSizeLay = null;
        target.btnFormat = null;
        target.formatLay = null;
        target.tfStorgeConfig = null;
        target.progressFormat = null;
        target.tvShouldFormat = null;
        target.tvTotalTitle1 = null;
        target.rlTotalTitleLay1 = null;
        target.tvTotalTitle2 = null;
        target.tvSdSize2 = null;
        target.hvSdSize2 = null;
        target.rlTotalTitleLay2 = null;
        target.tvViright = null;
        target.rlEventAlarmLay = null;
        target.rlContinuousAlarmLay = null;
        target.ivEventAlarm = null;
        target.ivContinuous = null;
        target.llMainLay = null;
        target.rlNetErrLay = null;
        target.tvMsgTip = null;
    }
}

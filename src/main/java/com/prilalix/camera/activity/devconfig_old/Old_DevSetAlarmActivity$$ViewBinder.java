/*
 * Binds the alarm-settings screen's views into the activity's fields and sends their taps to the
 * activity's single onClick method. bind looks up each view by resource id, casts it to the
 * field's type and, for clickable views, attaches a debouncing listener that passes the tapped
 * view to target.onClick. The activity then tells taps apart by view id. unbind clears each field
 * that bind filled, so the activity stops holding those views.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Generic over T so the binder also accepts subclasses of the activity.
 */
public class Old_DevSetAlarmActivity$$ViewBinder<T extends Old_DevSetAlarmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent from the
        // layout, and its error message names the description given here; this row is both stored
        // in a field and made clickable.
        view = finder.findRequiredView(source, R.id.rl_check_face_lay, "field 'rlCheckFaceLay' and method 'onClick'");
        // castView checks the found view against the field's declared type and reports the named
        // field if they don't match.
        target.rlCheckFaceLay = finder.castView(view, R.id.rl_check_face_lay, "field 'rlCheckFaceLay'");
        // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling
        // has been re-enabled, so a quick double tap on a switch row does not toggle it twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_check_move_lay, "field 'rlCheckMoveLay' and method 'onClick'");
        target.rlCheckMoveLay = finder.castView(view, R.id.rl_check_move_lay, "field 'rlCheckMoveLay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_cry_lay, "field 'rlCryLay' and method 'onClick'");
        target.rlCryLay = finder.castView(view, R.id.rl_cry_lay, "field 'rlCryLay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sis_sensitivity, "field 'sisSensitivity' and method 'onClick'");
        target.sisSensitivity = finder.castView(view, R.id.sis_sensitivity, "field 'sisSensitivity'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The switch icons are bound without listeners; taps go to the rows bound with onClick,
        // and the activity's handlers read and flip these icons' tags.
        view = finder.findRequiredView(source, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
        target.ivHumanBodySwitch = finder.castView(view, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
        view = finder.findRequiredView(source, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay' and method 'onClick'");
        target.llN2sHumanBodyLay = finder.castView(view, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_pushtime, "field 'tvPushtime'");
        target.tvPushtime = finder.castView(view, R.id.tv_pushtime, "field 'tvPushtime'");
        view = finder.findRequiredView(source, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
        target.ivStrongBoxSwitch = finder.castView(view, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
        view = finder.findRequiredView(source, R.id.ll_strongBox_lay, "field 'llStrongBoxLay' and method 'onClick'");
        target.llStrongBoxLay = finder.castView(view, R.id.ll_strongBox_lay, "field 'llStrongBoxLay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_detection_tip, "field 'tvDetectionTip'");
        target.tvDetectionTip = finder.castView(view, R.id.tv_detection_tip, "field 'tvDetectionTip'");
        view = finder.findRequiredView(source, R.id.rl_detection, "field 'rlDetection' and method 'onClick'");
        target.rlDetection = finder.castView(view, R.id.rl_detection, "field 'rlDetection'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_detetion, "field 'llDetetion'");
        target.llDetetion = finder.castView(view, R.id.ll_detetion, "field 'llDetetion'");
        view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
        target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_cry_switch, "field 'ivCrySwitch'");
        target.ivCrySwitch = finder.castView(view, R.id.iv_cry_switch, "field 'ivCrySwitch'");
        view = finder.findRequiredView(source, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
        target.ivCheckFaceSwitch = finder.castView(view, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
        view = finder.findRequiredView(source, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
        target.ivCheckMoveSwitch = finder.castView(view, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
        view = finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'");
        target.cloudV = finder.castView(view, R.id.cloud_v, "field 'cloudV'");
        view = finder.findRequiredView(source, R.id.vnr_channel_lay, "field 'vnrChannelLay'");
        target.vnrChannelLay = finder.castView(view, R.id.vnr_channel_lay, "field 'vnrChannelLay'");
        // Only the click is bound here, because the push-time row has no field in the activity, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_setpushtimeLay, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields that bind set, one for one; the push-time row's listener is not
        // removed here.
        target.rlCheckFaceLay = null;
        target.rlCheckMoveLay = null;
        target.rlCryLay = null;
        target.sisSensitivity = null;
        target.ivHumanBodySwitch = null;
        target.llN2sHumanBodyLay = null;
        target.tvPushtime = null;
        target.ivStrongBoxSwitch = null;
        target.llStrongBoxLay = null;
        target.tvDetectionTip = null;
        target.rlDetection = null;
        target.llDetetion = null;
        target.cloudIg = null;
        target.ivCrySwitch = null;
        target.ivCheckFaceSwitch = null;
        target.ivCheckMoveSwitch = null;
        target.cloudV = null;
        target.vnrChannelLay = null;
    }
}

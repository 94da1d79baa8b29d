/*
 * Binds 32 fields of DevSetAlarmActivity to views of its layout by resource id and routes taps
 * from 13 of those views to the activity. Nine rows and controls send their view to onClick(View),
 * while the four channel tabs send theirs to onViewClicked(View), so each handler must tell its
 * sources apart by the view it receives. bind has to run after the layout is inflated, because
 * every lookup is required. unbind nulls each field but leaves the listeners on the views.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * T is bounded by the activity type, so the binder can assign its package-private fields directly
 * and call both of its handlers.
 */
public class DevSetAlarmActivity$$ViewBinder<T extends DevSetAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target, not this
    // variable, so reassigning it later does not affect earlier listeners.
    View view;
    // The quoted text names both the field and the handler, so an error from a missing or mistyped
    // view reports what depended on it.
    view = finder.findRequiredView(source, R.id.rl_check_face_lay, "field 'rlCheckFaceLay' and method 'onClick'");
    target.rlCheckFaceLay = finder.castView(view, R.id.rl_check_face_lay, "field 'rlCheckFaceLay'");
    // The tapped view is forwarded as p0 so onClick can branch on its id; the debouncing base
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the row above: a required lookup, a cast to the field's type, then a
    // debounced listener that sends the view to onClick.
    view = finder.findRequiredView(source, R.id.rl_check_move_lay, "field 'rlCheckMoveLay' and method 'onClick'");
    target.rlCheckMoveLay = finder.castView(view, R.id.rl_check_move_lay, "field 'rlCheckMoveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cry row follows the same steps and shares the onClick handler with the other rows.
    view = finder.findRequiredView(source, R.id.rl_cry_lay, "field 'rlCryLay' and method 'onClick'");
    target.rlCryLay = finder.castView(view, R.id.rl_cry_lay, "field 'rlCryLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sensitivity control is bound like the rows and also reports through onClick, so its case
    // lives in the same handler.
    view = finder.findRequiredView(source, R.id.sis_sensitivity, "field 'sisSensitivity' and method 'onClick'");
    target.sisSensitivity = finder.castView(view, R.id.sis_sensitivity, "field 'sisSensitivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for display only; the binder attaches no listener to this switch image.
    view = finder.findRequiredView(source, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
    target.ivHumanBodySwitch = finder.castView(view, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
    // Unlike the switch image just bound, this layout forwards its taps to onClick.
    view = finder.findRequiredView(source, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay' and method 'onClick'");
    target.llN2sHumanBodyLay = finder.castView(view, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields like this one are read or written by the activity but get no click handling
    // here.
    view = finder.findRequiredView(source, R.id.tv_pushtime, "field 'tvPushtime'");
    target.tvPushtime = finder.castView(view, R.id.tv_pushtime, "field 'tvPushtime'");
    view = finder.findRequiredView(source, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
    target.ivStrongBoxSwitch = finder.castView(view, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
    // The strong-box layout forwards taps to onClick, while its switch image bound just above has
    // no listener.
    view = finder.findRequiredView(source, R.id.ll_strongBox_lay, "field 'llStrongBoxLay' and method 'onClick'");
    target.llStrongBoxLay = finder.castView(view, R.id.ll_strongBox_lay, "field 'llStrongBoxLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detection_tip, "field 'tvDetectionTip'");
    target.tvDetectionTip = finder.castView(view, R.id.tv_detection_tip, "field 'tvDetectionTip'");
    // rlDetection takes taps through onClick, while llDetetion, bound next, only gets its field
    // set.
    view = finder.findRequiredView(source, R.id.rl_detection, "field 'rlDetection' and method 'onClick'");
    target.rlDetection = finder.castView(view, R.id.rl_detection, "field 'rlDetection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detetion, "field 'llDetetion'");
    target.llDetetion = finder.castView(view, R.id.ll_detetion, "field 'llDetetion'");
    // cloudIg is clickable through onClick; cloudV, bound further down, is not.
    view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
    target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three switch images bound from here are stored for the activity to update and have no
    // listeners of their own.
    view = finder.findRequiredView(source, R.id.iv_cry_switch, "field 'ivCrySwitch'");
    target.ivCrySwitch = finder.castView(view, R.id.iv_cry_switch, "field 'ivCrySwitch'");
    view = finder.findRequiredView(source, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
    target.ivCheckFaceSwitch = finder.castView(view, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
    view = finder.findRequiredView(source, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
    target.ivCheckMoveSwitch = finder.castView(view, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
    view = finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'");
    target.cloudV = finder.castView(view, R.id.cloud_v, "field 'cloudV'");
    // The four channel tabs use onViewClicked instead of onClick, so their taps are handled apart
    // from the alarm rows; each passes its own view so the handler can tell which tab was hit.
    view = finder.findRequiredView(source, R.id.tv_channel_1, "field 'tvChannel1' and method 'onViewClicked'");
    target.tvChannel1 = finder.castView(view, R.id.tv_channel_1, "field 'tvChannel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each tab gets its own listener instance that forwards the same way as the first.
    view = finder.findRequiredView(source, R.id.tv_channel_2, "field 'tvChannel2' and method 'onViewClicked'");
    target.tvChannel2 = finder.castView(view, R.id.tv_channel_2, "field 'tvChannel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_channel_3, "field 'tvChannel3' and method 'onViewClicked'");
    target.tvChannel3 = finder.castView(view, R.id.tv_channel_3, "field 'tvChannel3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_channel_4, "field 'tvChannel4' and method 'onViewClicked'");
    target.tvChannel4 = finder.castView(view, R.id.tv_channel_4, "field 'tvChannel4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next four views are bound without listeners.
    view = finder.findRequiredView(source, R.id.tv_channel_set_d, "field 'tvChannelSetD'");
    target.tvChannelSetD = finder.castView(view, R.id.tv_channel_set_d, "field 'tvChannelSetD'");
    view = finder.findRequiredView(source, R.id.vnr_channel_lay, "field 'vnrChannelLay'");
    target.vnrChannelLay = finder.castView(view, R.id.vnr_channel_lay, "field 'vnrChannelLay'");
    view = finder.findRequiredView(source, R.id.iv_de_more, "field 'ivDeMore'");
    target.ivDeMore = finder.castView(view, R.id.iv_de_more, "field 'ivDeMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // The push-time layout is the last view sent to onClick, which makes nine sources for that
    // handler.
    view = finder.findRequiredView(source, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay' and method 'onClick'");
    target.rlSetpushtimeLay = finder.castView(view, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six title and description texts bound from here to the end of bind are plain fields with
    // no listeners.
    view = finder.findRequiredView(source, R.id.tv_motion_title, "field 'tvMotionTitle'");
    target.tvMotionTitle = finder.castView(view, R.id.tv_motion_title, "field 'tvMotionTitle'");
    view = finder.findRequiredView(source, R.id.tv_motion_description, "field 'tvMotionDescription'");
    target.tvMotionDescription = finder.castView(view, R.id.tv_motion_description, "field 'tvMotionDescription'");
    view = finder.findRequiredView(source, R.id.tv_face_title, "field 'tvFaceTitle'");
    target.tvFaceTitle = finder.castView(view, R.id.tv_face_title, "field 'tvFaceTitle'");
    view = finder.findRequiredView(source, R.id.tv_face_detection, "field 'tvFaceDetection'");
    target.tvFaceDetection = finder.castView(view, R.id.tv_face_detection, "field 'tvFaceDetection'");
    view = finder.findRequiredView(source, R.id.tv_push_set_title, "field 'tvPushSetTitle'");
    target.tvPushSetTitle = finder.castView(view, R.id.tv_push_set_title, "field 'tvPushSetTitle'");
    view = finder.findRequiredView(source, R.id.tv_push_set_description, "field 'tvPushSetDescription'");
    target.tvPushSetDescription = finder.castView(view, R.id.tv_push_set_description, "field 'tvPushSetDescription'");
  }

  /**
   * Clears the same 32 fields that bind sets, in the same order; the listeners set in bind are not
   * removed, so any handler reached after unbind must not rely on these fields.
   */
  @Override
  public void unbind(T target) {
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
    target.tvChannel1 = null;
    target.tvChannel2 = null;
    target.tvChannel3 = null;
    target.tvChannel4 = null;
    target.tvChannelSetD = null;
    target.vnrChannelLay = null;
    target.ivDeMore = null;
    target.ivMore = null;
    target.rlSetpushtimeLay = null;
    target.tvMotionTitle = null;
    target.tvMotionDescription = null;
    target.tvFaceTitle = null;
    target.tvFaceDetection = null;
    target.tvPushSetTitle = null;
    target.tvPushSetDescription = null;
  }
}

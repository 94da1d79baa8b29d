/*
 * Binds each view field of LivePlayActivity from its layout and routes that view's click or touch
 * events back into the activity. bind looks up every required view by resource id through the
 * Finder, casts it into the target's field and, for interactive views, attaches a listener. Most
 * buttons get a DebouncingOnClickListener that calls target.onClick, while the hold-to-talk and
 * screenshot views get a plain OnTouchListener that calls target.onTouchView. unbind clears every
 * field that bind assigned, matching it one for one, so the two lists must change together.
 */
package com.prilalix.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Generic over T so the same binder serves LivePlayActivity or any subclass. Fields are assigned
 * directly, so each bound field in the activity must stay non-private.
 */
public class LivePlayActivity$$ViewBinder<T extends com.prilalix.camera.activity.homepage.LivePlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind call; source is the object the views are searched in. Each findRequiredView
   * throws if its id is absent from the layout, so one missing id stops binding at that point and
   * the later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names the field, and the method too where a listener follows, so the
    // failure message points at the member that needed the view.
    view = finder.findRequiredView(source, R.id.ztp_control_view, "field 'ztpControlView'");
    target.ztpControlView = finder.castView(view, R.id.ztp_control_view, "field 'ztpControlView'");
    view = finder.findRequiredView(source, R.id.tab_LocationView, "field 'tabLocationView'");
    target.tabLocationView = finder.castView(view, R.id.tab_LocationView, "field 'tabLocationView'");
    view = finder.findRequiredView(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    target.tabAlarmControlView = finder.castView(view, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    view = finder.findRequiredView(source, R.id.nvr_channels_view, "field 'nvrChannelsView'");
    target.nvrChannelsView = finder.castView(view, R.id.nvr_channels_view, "field 'nvrChannelsView'");
    view = finder.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = finder.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'");
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread post, so two taps on any of these buttons in the same
    // frame produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = finder.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'");
    target.mnPlayControl = finder.castView(view, R.id.mn_play_control, "field 'mnPlayControl'");
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = finder.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A touch listener is used rather than a click listener so the activity sees both press and
    // release; the boolean from onTouchView decides whether the view consumes the event.
    view = finder.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = finder.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchView(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The screenshot button is wired the same way; onTouchView tells the two touch views apart by
    // their id.
    view = finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = finder.castView(view, R.id.btnCot, "field 'btnCot'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchView(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = finder.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings like this one need only the id to exist and its view to be assignable
    // to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = finder.castView(view, R.id.live_set, "field 'liveSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'");
    target.liveTitleRl = finder.castView(view, R.id.live_title_rl, "field 'liveTitleRl'");
    view = finder.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = finder.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_flow, "field 'realFlow'");
    target.realFlow = finder.castView(view, R.id.real_flow, "field 'realFlow'");
    view = finder.findRequiredView(source, R.id.rl_paly_lay, "field 'rlPalyLay'");
    target.rlPalyLay = finder.castView(view, R.id.rl_paly_lay, "field 'rlPalyLay'");
    view = finder.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = finder.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = finder.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = finder.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
    view = finder.findRequiredView(source, R.id.rl_bottom_lay, "field 'rlBottomLay'");
    target.rlBottomLay = finder.castView(view, R.id.rl_bottom_lay, "field 'rlBottomLay'");
    view = finder.findRequiredView(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
    target.activityFunRealPlayer = finder.castView(view, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
  }

  /**
   * Clears each field that bind assigned so the activity stops holding the views; listeners stay
   * attached to the views and keep their reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.ztpControlView = null;
    target.tabLocationView = null;
    target.tabAlarmControlView = null;
    target.nvrChannelsView = null;
    target.tvTabPtz = null;
    target.tvTabLocation = null;
    target.mnPlayControl = null;
    target.btnVoice = null;
    target.btnVideoTape = null;
    target.tvHoldAndTalk = null;
    target.btnPhone = null;
    target.btnCot = null;
    target.ivSwitchStream = null;
    target.tvTitle = null;
    target.btnBackVideo = null;
    target.liveSet = null;
    target.liveTitleRl = null;
    target.tvBackVideoLive = null;
    target.realFlow = null;
    target.rlPalyLay = null;
    target.tvTabLiveNews = null;
    target.tvTabLiveCallback = null;
    target.tvTabLiveSmart = null;
    target.llBottomLay = null;
    target.rlBottomLay = null;
    target.activityFunRealPlayer = null;
  }
}

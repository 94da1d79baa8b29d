/*
 * Looks up every view that RulerAcrdActivity uses from its layout, stores each one in the
 * activity's field, and sends the views' events back to the activity. bind finds each required
 * view by resource id, casts it to the field's type and assigns it on the target. Eleven views get
 * a debounced click listener that calls target.onClick with the clicked view. The btnCot view
 * instead gets a touch listener that calls target.onTouchView. unbind nulls the same 35 fields so
 * the activity no longer holds its views, but it does not remove the listeners that bind attached.
 */
package com.prilalix.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallavel.ruler.RulerView;
import com.prilalix.camera.R;
import com.prilalix.player.PrilaLixPlayControl;

/**
 * Because T is bounded by RulerAcrdActivity, one binder serves that activity and any subclass of
 * it, and each field it sets must be reachable from this package.
 */
public class RulerAcrdActivity$$ViewBinder<T extends RulerAcrdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where lookups happen, so source can be an activity or a root view.
   * findRequiredView throws with the description string when an id is absent. A layout that lacks
   * any of these ids therefore fails in bind rather than leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it and maybe attach a listener.
    View view;
    // Each lookup is followed by castView for the same id. The cast names the field in its error,
    // so a layout element of the wrong class shows up here at bind time and not later at use.
    view = finder.findRequiredView(source, R.id.ll_tool_lay, "field 'llToolLay'");
    target.llToolLay = (LinearLayout) finder.castView(view, R.id.ll_tool_lay, "field 'llToolLay'");
    view = finder.findRequiredView(source, R.id.result_text, "field 'resultText' and method 'onClick'");
    target.resultText = (TextView) finder.castView(view, R.id.result_text, "field 'resultText'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs its re-enable post. A fast double tap, or taps on two of these views in the same frame,
    // therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click view shares the same handler and passes itself along, so the activity has to
        // tell the sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_view, "field 'tvQuickView' and method 'onClick'");
    target.tvQuickView = (TextView) finder.castView(view, R.id.tv_quick_view, "field 'tvQuickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rulerView is cast to the library's RulerView type, so the ruler_view element in the layout
    // must be that class.
    view = finder.findRequiredView(source, R.id.ruler_view, "field 'rulerView'");
    target.rulerView = (RulerView) finder.castView(view, R.id.ruler_view, "field 'rulerView'");
    view = finder.findRequiredView(source, R.id.iv_left_more, "field 'ivLeftMore'");
    target.ivLeftMore = (ImageView) finder.castView(view, R.id.iv_left_more, "field 'ivLeftMore'");
    view = finder.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore'");
    target.ivRightMore = (ImageView) finder.castView(view, R.id.iv_right_more, "field 'ivRightMore'");
    view = finder.findRequiredView(source, R.id.fl_ruler_content, "field 'flRulerContent'");
    target.flRulerContent = (FrameLayout) finder.castView(view, R.id.fl_ruler_content, "field 'flRulerContent'");
    view = finder.findRequiredView(source, R.id.linear_card, "field 'linearCard'");
    target.linearCard = (RelativeLayout) finder.castView(view, R.id.linear_card, "field 'linearCard'");
    // The _cloud ids repeat the earlier set of result text, quick view, ruler, arrow images,
    // content frame and container, and each one is bound to its own field. Code that updates one
    // set usually has a counterpart for the other.
    view = finder.findRequiredView(source, R.id.result_text_cloud, "field 'resultTextCloud' and method 'onClick'");
    target.resultTextCloud = (TextView) finder.castView(view, R.id.result_text_cloud, "field 'resultTextCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud' and method 'onClick'");
    target.tvQuickViewCloud = (TextView) finder.castView(view, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ruler_view_cloud, "field 'rulerViewCloud'");
    target.rulerViewCloud = (RulerView) finder.castView(view, R.id.ruler_view_cloud, "field 'rulerViewCloud'");
    view = finder.findRequiredView(source, R.id.iv_left_more_cloud, "field 'ivLeftMoreCloud'");
    target.ivLeftMoreCloud = (ImageView) finder.castView(view, R.id.iv_left_more_cloud, "field 'ivLeftMoreCloud'");
    view = finder.findRequiredView(source, R.id.iv_right_more_cloud, "field 'ivRightMoreCloud'");
    target.ivRightMoreCloud = (ImageView) finder.castView(view, R.id.iv_right_more_cloud, "field 'ivRightMoreCloud'");
    view = finder.findRequiredView(source, R.id.fl_ruler_content_cloud, "field 'flRulerContentCloud'");
    target.flRulerContentCloud = (FrameLayout) finder.castView(view, R.id.fl_ruler_content_cloud, "field 'flRulerContentCloud'");
    view = finder.findRequiredView(source, R.id.linear_cloud, "field 'linearCloud'");
    target.linearCloud = (RelativeLayout) finder.castView(view, R.id.linear_cloud, "field 'linearCloud'");
    view = finder.findRequiredView(source, R.id.tv_line_hms, "field 'tvLineHms'");
    target.tvLineHms = (TextView) finder.castView(view, R.id.tv_line_hms, "field 'tvLineHms'");
    view = finder.findRequiredView(source, R.id.tv_line_hms_cloud, "field 'tvLineHmsCloud'");
    target.tvLineHmsCloud = (TextView) finder.castView(view, R.id.tv_line_hms_cloud, "field 'tvLineHmsCloud'");
    view = finder.findRequiredView(source, R.id.iv_no_permission, "field 'ivNoPermission'");
    target.ivNoPermission = (ImageView) finder.castView(view, R.id.iv_no_permission, "field 'ivNoPermission'");
    view = finder.findRequiredView(source, R.id.tv_no_permission, "field 'tvNoPermission'");
    target.tvNoPermission = (TextView) finder.castView(view, R.id.tv_no_permission, "field 'tvNoPermission'");
    view = finder.findRequiredView(source, R.id.tl_no_permission_lay, "field 'tlNoPermissionLay'");
    target.tlNoPermissionLay = (RelativeLayout) finder.castView(view, R.id.tl_no_permission_lay, "field 'tlNoPermissionLay'");
    view = finder.findRequiredView(source, R.id.iv_card_type, "field 'ivCardType'");
    target.ivCardType = (ImageView) finder.castView(view, R.id.iv_card_type, "field 'ivCardType'");
    view = finder.findRequiredView(source, R.id.iv_cloud_type, "field 'ivCloudType'");
    target.ivCloudType = (ImageView) finder.castView(view, R.id.iv_cloud_type, "field 'ivCloudType'");
    // From here on, the playback, voice, recording, download and go views each get a debounced
    // click. They all go to the same onClick as the ruler texts above.
    view = finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = (ImageView) finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cloud_playback, "field 'tvCloudPlayback' and method 'onClick'");
    target.tvCloudPlayback = (TextView) finder.castView(view, R.id.tv_cloud_playback, "field 'tvCloudPlayback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_playback, "field 'tvCardPlayback' and method 'onClick'");
    target.tvCardPlayback = (TextView) finder.castView(view, R.id.tv_card_playback, "field 'tvCardPlayback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'");
    target.liveTitleRl = (RelativeLayout) finder.castView(view, R.id.live_title_rl, "field 'liveTitleRl'");
    view = finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'");
    // The layout element must be PrilaLixPlayControl or a subclass, or the cast fails at bind time.
    target.mnPlayControl = (PrilaLixPlayControl) finder.castView(view, R.id.mn_play_control, "field 'mnPlayControl'");
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = (ImageView) finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = (ImageView) finder.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the others, btnCot gets a raw touch listener with no debouncing. onTouchView
    // therefore sees every MotionEvent of a gesture, such as down, moves and up, and not one click
    // per tap.
    view = finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = (ImageView) finder.castView(view, R.id.btnCot, "field 'btnCot'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The boolean from onTouchView is returned to the framework unchanged. True consumes the
        // event, which also keeps the view's own click handling from running. False lets the event
        // carry on to the view.
        return target.onTouchView(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = (ImageView) finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_lay, "field 'rlMainLay'");
    target.rlMainLay = (RelativeLayout) finder.castView(view, R.id.rl_main_lay, "field 'rlMainLay'");
    // The id keeps its double underscore exactly as declared in R, while the field is named
    // rlStateLayout. Renaming either one means editing this lookup too.
    view = finder.findRequiredView(source, R.id.rl__state_layout, "field 'rlStateLayout'");
    target.rlStateLayout = (RelativeLayout) finder.castView(view, R.id.rl__state_layout, "field 'rlStateLayout'");
    view = finder.findRequiredView(source, R.id.tv_alarm_tip, "field 'tvAlarmTip'");
    target.tvAlarmTip = (TextView) finder.castView(view, R.id.tv_alarm_tip, "field 'tvAlarmTip'");
    view = finder.findRequiredView(source, R.id.tv_btn_go, "field 'tvBtnGo' and method 'onClick'");
    target.tvBtnGo = (TextView) finder.castView(view, R.id.tv_btn_go, "field 'tvBtnGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the fields in the same order as bind and touches only fields. Any listener set in
   * bind stays on its view, and the views keep their reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.llToolLay = null;
    target.resultText = null;
    target.tvQuickView = null;
    target.rulerView = null;
    target.ivLeftMore = null;
    target.ivRightMore = null;
    target.flRulerContent = null;
    target.linearCard = null;
    target.resultTextCloud = null;
    target.tvQuickViewCloud = null;
    target.rulerViewCloud = null;
    target.ivLeftMoreCloud = null;
    target.ivRightMoreCloud = null;
    target.flRulerContentCloud = null;
    target.linearCloud = null;
    target.tvLineHms = null;
    target.tvLineHmsCloud = null;
    target.ivNoPermission = null;
    target.tvNoPermission = null;
    target.tlNoPermissionLay = null;
    target.ivCardType = null;
    target.ivCloudType = null;
    target.btnBackVideo = null;
    target.tvCloudPlayback = null;
    target.tvCardPlayback = null;
    target.liveTitleRl = null;
    target.mnPlayControl = null;
    target.btnVoice = null;
    target.btnVideoTape = null;
    target.btnCot = null;
    target.btnDownload = null;
    target.rlMainLay = null;
    target.rlStateLayout = null;
    target.tvAlarmTip = null;
    target.tvBtnGo = null;
  }
}

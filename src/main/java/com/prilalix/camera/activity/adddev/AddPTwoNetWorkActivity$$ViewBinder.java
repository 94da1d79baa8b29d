/*
 * Binds the views of the two-option network setup screen into an AddPTwoNetWorkActivity with
 * ButterKnife. bind looks up each layout id in the source, casts the view to the declared field
 * type and stores it on the target. For ten of the thirteen views it also installs a debouncing
 * click listener that forwards to the target's single onClick. unbind nulls the same thirteen
 * fields so the target no longer holds its views once it is unbound.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.views.CustomTextView;

/**
 * The type parameter lets the binder also serve subclasses of the activity. The target's fields
 * and onClick must stay non-private, because this class assigns and calls them directly.
 */
public class AddPTwoNetWorkActivity$$ViewBinder<T extends AddPTwoNetWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wifi_back, "field 'wifiBack' and method 'onClick'");
    target.wifiBack = (ImageView) finder.castView(view, R.id.wifi_back, "field 'wifiBack'");
    // The DebouncingOnClickListener drops rapid repeat taps. Every listener calls the same
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and top bar get no listener, because onClick does not list them. The top bar is
    // still needed as a field, since the activity pads it for the status bar.
    view = (View) finder.findRequiredView(source, R.id.wifi_title, "field 'wifiTitle'");
    target.wifiTitle = (LinearLayout) finder.castView(view, R.id.wifi_title, "field 'wifiTitle'");
    view = (View) finder.findRequiredView(source, R.id.wifi_top, "field 'wifiTop'");
    target.wifiTop = (RelativeLayout) finder.castView(view, R.id.wifi_top, "field 'wifiTop'");
    view = (View) finder.findRequiredView(source, R.id.p2_wifi_c, "field 'p2WifiC' and method 'onClick'");
    target.p2WifiC = (ImageView) finder.castView(view, R.id.p2_wifi_c, "field 'p2WifiC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wifi_users, "field 'wifiUsers' and method 'onClick'");
    target.wifiUsers = (EditText) finder.castView(view, R.id.wifi_users, "field 'wifiUsers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wifi_name_hint, "field 'wifiNameHint' and method 'onClick'");
    target.wifiNameHint = (ImageView) finder.castView(view, R.id.wifi_name_hint, "field 'wifiNameHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field is bound only as a field and gets no click handler. Its show/hide state
    // is driven from the separate hint icon bound next.
    view = (View) finder.findRequiredView(source, R.id.wifi_pwds, "field 'wifiPwds'");
    target.wifiPwds = (EditText) finder.castView(view, R.id.wifi_pwds, "field 'wifiPwds'");
    view = (View) finder.findRequiredView(source, R.id.wifi_pwd_hint, "field 'wifiPwdHint' and method 'onClick'");
    target.wifiPwdHint = (ImageView) finder.castView(view, R.id.wifi_pwd_hint, "field 'wifiPwdHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.p2_wifi, "field 'p2Wifi' and method 'onClick'");
    target.p2Wifi = (LinearLayout) finder.castView(view, R.id.p2_wifi, "field 'p2Wifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.p2_wired_c, "field 'p2WiredC' and method 'onClick'");
    target.p2WiredC = (ImageView) finder.castView(view, R.id.p2_wired_c, "field 'p2WiredC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.p2_wired, "field 'p2Wired' and method 'onClick'");
    target.p2Wired = (LinearLayout) finder.castView(view, R.id.p2_wired, "field 'p2Wired'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wifi_tip, "field 'wifiTip' and method 'onClick'");
    target.wifiTip = (CustomTextView) finder.castView(view, R.id.wifi_tip, "field 'wifiTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wifi_go, "field 'wifiGo' and method 'onClick'");
    target.wifiGo = (Button) finder.castView(view, R.id.wifi_go, "field 'wifiGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This clears only the view fields. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.wifiBack = null;
    target.wifiTitle = null;
    target.wifiTop = null;
    target.p2WifiC = null;
    target.wifiUsers = null;
    target.wifiNameHint = null;
    target.wifiPwds = null;
    target.wifiPwdHint = null;
    target.p2Wifi = null;
    target.p2WiredC = null;
    target.p2Wired = null;
    target.wifiTip = null;
    target.wifiGo = null;
  }
}

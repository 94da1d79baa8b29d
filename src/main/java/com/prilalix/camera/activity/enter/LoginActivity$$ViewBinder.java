/*
 * Fills LoginActivity's view fields by looking up each resource id in the inflated layout, and
 * sends eight clickable views to the activity's single onClick handler. unbind later clears the
 * same fields. bind must run after the activity's content view is set, because every lookup goes
 * through finder against source.
 */
package com.prilalix.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Generic over T so the same binding also applies to subclasses of LoginActivity; every field it
 * writes must stay non-private there.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that both fills a field and gets a click listener, so that id is looked
    // up only once.
    View view;
    // findRequiredView fails with an error that includes the quoted field text when the id is
    // absent, and castView does the same for a wrong widget type. A layout mismatch therefore
    // stops at bind instead of leaving a null field.
    target.loginUserLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_user, "field 'loginUserLay'"), R.id.login_user, "field 'loginUserLay'");
    target.loginPwdLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwdLay'"), R.id.login_pwd, "field 'loginPwdLay'");
    target.loginLines = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_lines, "field 'loginLines'"), R.id.login_lines, "field 'loginLines'");
    view = (View) finder.findRequiredView(source, R.id.login_go, "field 'loginGo' and method 'onClick'");
    target.loginGo = (Button) finder.castView(view, R.id.login_go, "field 'loginGo'");
    // Every listener forwards to target.onClick, which tells the views apart by id. The debouncing
    // base drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlForgetLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_forget_lay, "field 'rlForgetLay'"), R.id.rl_forget_lay, "field 'rlForgetLay'");
    target.loginUsers = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_users, "field 'loginUsers'"), R.id.login_users, "field 'loginUsers'");
    view = (View) finder.findRequiredView(source, R.id.login_phone_hint, "field 'loginPhoneHint' and method 'onClick'");
    target.loginPhoneHint = (ImageView) finder.castView(view, R.id.login_phone_hint, "field 'loginPhoneHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwds = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_pwds, "field 'loginPwds'"), R.id.login_pwds, "field 'loginPwds'");
    view = (View) finder.findRequiredView(source, R.id.login_pwd_hint, "field 'loginPwdHint' and method 'onClick'");
    target.loginPwdHint = (ImageView) finder.castView(view, R.id.login_pwd_hint, "field 'loginPwdHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = (TextView) finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_fogot, "field 'loginFogot' and method 'onClick'");
    target.loginFogot = (TextView) finder.castView(view, R.id.login_fogot, "field 'loginFogot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityLogin = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'"), R.id.activity_login, "field 'activityLogin'");
    view = (View) finder.findRequiredView(source, R.id.login_see_more, "field 'seeMoreImage' and method 'onClick'");
    target.seeMoreImage = (ImageView) finder.castView(view, R.id.login_see_more, "field 'seeMoreImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login_county, "field 'loginCounty' and method 'onClick'");
    target.loginCounty = (TextView) finder.castView(view, R.id.login_county, "field 'loginCounty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_lo, "field 'ivLo' and method 'onClick'");
    target.ivLo = (ImageView) finder.castView(view, R.id.iv_lo, "field 'ivLo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners stay on the views, so those views
   * still refer to target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.loginUserLay = null;
    target.loginPwdLay = null;
    target.loginLines = null;
    target.loginGo = null;
    target.rlForgetLay = null;
    target.loginUsers = null;
    target.loginPhoneHint = null;
    target.loginPwds = null;
    target.loginPwdHint = null;
    target.loginRegister = null;
    target.loginFogot = null;
    target.activityLogin = null;
    target.seeMoreImage = null;
    target.loginCounty = null;
    target.ivLo = null;
  }
}

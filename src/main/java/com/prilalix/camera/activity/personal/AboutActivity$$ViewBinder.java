/*
 * Wires the views of AboutActivity's layout into its fields and routes their clicks. bind looks up
 * each id in the source through the finder, casts the view to the field's type and stores it on
 * the target. Six of the views also get a DebouncingOnClickListener that forwards to
 * target.onClick, which tells them apart by view id. unbind only clears the fields, so it pairs
 * with an earlier bind on the same target.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AboutActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.AboutActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws on a missing id instead of returning null, and the quoted text names
   * the field and method for that error; castView reuses the text when the view has the wrong
   * type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = ((TextView)finder.castView(view, R.id.tv_update, "field 'tvUpdate'"));
    // The debounced listener drops repeat taps that arrive before it re-enables itself; every
    // clickable view here shares the single target.onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // aboutTop, activityAbout and versionNames are bound as fields only, with no click handling.
    view = (View)finder.findRequiredView(source, R.id.about_top, "field 'aboutTop'");
    target.aboutTop = ((RelativeLayout)finder.castView(view, R.id.about_top, "field 'aboutTop'"));
    view = (View)finder.findRequiredView(source, R.id.activity_about, "field 'activityAbout'");
    target.activityAbout = ((RelativeLayout)finder.castView(view, R.id.activity_about, "field 'activityAbout'"));
    view = (View)finder.findRequiredView(source, R.id.versionName, "field 'versionNames'");
    target.versionNames = ((TextView)finder.castView(view, R.id.versionName, "field 'versionNames'"));
    view = (View)finder.findRequiredView(source, R.id.app_version, "field 'appVersion' and method 'onClick'");
    target.appVersion = ((RelativeLayout)finder.castView(view, R.id.app_version, "field 'appVersion'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rl_server, "field 'rlServer' and method 'onClick'");
    target.rlServer = ((RelativeLayout)finder.castView(view, R.id.rl_server, "field 'rlServer'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id._web, "field 'Web' and method 'onClick'");
    target.Web = ((RelativeLayout)finder.castView(view, R.id._web, "field 'Web'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id._ping, "field 'Ping' and method 'onClick'");
    target.Ping = ((RelativeLayout)finder.castView(view, R.id._ping, "field 'Ping'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // SIX is an ImageView rather than a layout; its taps drive the tap counter in
    // AboutActivity.onClick.
    view = (View)finder.findRequiredView(source, R.id.SIX, "field 'SIX' and method 'onClick'");
    target.SIX = ((ImageView)finder.castView(view, R.id.SIX, "field 'SIX'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls every bound field so the target no longer holds the views; the click listeners set in
   * bind stay on the views themselves.
   */
  public void unbind(T target)
  {
    target.tvUpdate = null;
    target.aboutTop = null;
    target.activityAbout = null;
    target.versionNames = null;
    target.appVersion = null;
    target.rlServer = null;
    target.Web = null;
    target.Ping = null;
    target.SIX = null;
  }
}

/*
 * Connects GuidePageActivity's pager and root layout fields to their views, and routes taps on the
 * start button to its onClick(). bind() is driven by ButterKnife.bind(this), which runs after the
 * layout is set. unbind() clears the two view fields.
 */
package com.prilalix.camera.activity.enter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class GuidePageActivity$$ViewBinder<T extends GuidePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewPager, "field 'pager'");
    target.pager = finder.castView(view, R.id.guide_viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.activity_guide_lay, "field 'activityGuideLay'");
    target.activityGuideLay = finder.castView(view, R.id.activity_guide_lay, "field 'activityGuideLay'");
    // The button is looked up only to attach a listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.guide_btn_start, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, which adds to the activity's own isClick
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.activityGuideLay = null;
  }
}

/*
 * Connects the sorting screen's layout views to the SortDevActivity fields named in each lookup,
 * and sends clicks on the back icon and the complete text to its onViewClicked. bind must run
 * after the layout is set and before the fields are used. unbind clears the same five fields
 * afterwards.
 */
package com.prilalix.camera.activity.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class SortDevActivity$$ViewBinder<T extends SortDevActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id in the layout makes bind fail at once rather than
   * leaving a null field behind. The description string names the field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // quick double tap runs onViewClicked once. Both buttons share that method, which branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'");
    target.liveTitleRl = finder.castView(view, R.id.live_title_rl, "field 'liveTitleRl'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  /**
   * Only the view fields are cleared here, so the activity no longer refers to views that have
   * been destroyed; click listeners are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvComplete = null;
    target.tvTitle = null;
    target.liveTitleRl = null;
    target.recycler = null;
  }
}

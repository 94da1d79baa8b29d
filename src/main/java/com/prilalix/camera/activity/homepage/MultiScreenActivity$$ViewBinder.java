/*
 * Connects the views of a MultiScreenActivity to its fields through Butter Knife. bind looks up
 * each required view in source by its resource id, casts it to the field's type and stores it on
 * target. It also gives the back, shrink and expand buttons debounced click listeners that all
 * call target.onViewClicked. unbind nulls the same fields so the activity stops referencing the
 * views. bind must run after the layout is inflated, because findRequiredView throws when an id is
 * missing and puts the description text in the error.
 */
package com.prilalix.camera.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class MultiScreenActivity$$ViewBinder<T extends MultiScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Only the three button lookups use it twice: to fill
    // the field and then to attach a listener before it is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.parent_lay, "field 'parentLay'");
    target.parentLay = finder.castView(view, R.id.parent_lay, "field 'parentLay'");
    view = finder.findRequiredView(source, R.id.rl_channel_1, "field 'rlChannel1'");
    target.rlChannel1 = finder.castView(view, R.id.rl_channel_1, "field 'rlChannel1'");
    view = finder.findRequiredView(source, R.id.rl_channel_2, "field 'rlChannel2'");
    target.rlChannel2 = finder.castView(view, R.id.rl_channel_2, "field 'rlChannel2'");
    view = finder.findRequiredView(source, R.id.rl_channel_3, "field 'rlChannel3'");
    target.rlChannel3 = finder.castView(view, R.id.rl_channel_3, "field 'rlChannel3'");
    view = finder.findRequiredView(source, R.id.rl_channel_4, "field 'rlChannel4'");
    target.rlChannel4 = finder.castView(view, R.id.rl_channel_4, "field 'rlChannel4'");
    view = finder.findRequiredView(source, R.id.mn_play_control_1, "field 'mnPlayControl1'");
    target.mnPlayControl1 = finder.castView(view, R.id.mn_play_control_1, "field 'mnPlayControl1'");
    view = finder.findRequiredView(source, R.id.mn_play_control_2, "field 'mnPlayControl2'");
    target.mnPlayControl2 = finder.castView(view, R.id.mn_play_control_2, "field 'mnPlayControl2'");
    view = finder.findRequiredView(source, R.id.mn_play_control_3, "field 'mnPlayControl3'");
    target.mnPlayControl3 = finder.castView(view, R.id.mn_play_control_3, "field 'mnPlayControl3'");
    view = finder.findRequiredView(source, R.id.mn_play_control_4, "field 'mnPlayControl4'");
    target.mnPlayControl4 = finder.castView(view, R.id.mn_play_control_4, "field 'mnPlayControl4'");
    view = finder.findRequiredView(source, R.id.rl_more_dev_lay, "field 'rlMoreDevLay'");
    target.rlMoreDevLay = finder.castView(view, R.id.rl_more_dev_lay, "field 'rlMoreDevLay'");
    // The description names both the field and the click method, so an error for a missing iv_back
    // reports both bindings.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Butter Knife's debouncing listener ignores rapid repeated clicks. A quick double tap on back
    // therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shrink and expand share the same handler as back. onViewClicked tells the three buttons
    // apart by switching on the view id.
    view = finder.findRequiredView(source, R.id.iv_shrink, "field 'ivShrink' and method 'onViewClicked'");
    target.ivShrink = finder.castView(view, R.id.iv_shrink, "field 'ivShrink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand' and method 'onViewClicked'");
    target.ivExpand = finder.castView(view, R.id.iv_expand, "field 'ivExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.m_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.m_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.fl_main_lay, "field 'flMainLay'");
    target.flMainLay = finder.castView(view, R.id.fl_main_lay, "field 'flMainLay'");
  }

  /**
   * Only fields are cleared. The click listeners stay on the views, which are released along with
   * the activity's layout.
   */
  @Override
  public void unbind(T target) {
    target.parentLay = null;
    target.rlChannel1 = null;
    target.rlChannel2 = null;
    target.rlChannel3 = null;
    target.rlChannel4 = null;
    target.mnPlayControl1 = null;
    target.mnPlayControl2 = null;
    target.mnPlayControl3 = null;
    target.mnPlayControl4 = null;
    target.rlMoreDevLay = null;
    target.ivBack = null;
    target.ivShrink = null;
    target.ivExpand = null;
    target.mRecycler = null;
    target.flMainLay = null;
  }
}

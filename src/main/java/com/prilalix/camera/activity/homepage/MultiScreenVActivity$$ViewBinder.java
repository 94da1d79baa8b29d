/*
 * Connects MultiScreenVActivity's annotated fields to the views of its inflated layout, and
 * detaches them again. bind looks up each id in source through the ButterKnife Finder, casts the
 * found view to the field's declared type and stores it on the target. The back, shrink and expand
 * buttons also get a click listener that forwards to the activity's onViewClicked. unbind sets
 * every field back to null, so it must follow bind, and the activity must not read those fields
 * afterwards.
 */
package com.prilalix.camera.activity.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.player.PrilaLixPlayControl;

/**
 * T is bounded by MultiScreenVActivity, so the package-private fields declared there can be
 * written directly from this class in the same package.
 */
public class MultiScreenVActivity$$ViewBinder<T extends com.prilalix.camera.activity.homepage.MultiScreenVActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,
      final T target,
      Object source) {
    // One local is reused for every lookup. Every id is required, so findRequiredView fails the
    // whole bind with an error naming the quoted field if the layout lacks that id.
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
    // The description names both the field and the click method because this view serves both, so
    // a missing-view error points at either use.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap reaches onViewClicked once; onViewClicked then branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two divider lines are declared as plain View, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.h_view_line, "field 'hViewLine'");
    target.hViewLine = view;
    view = finder.findRequiredView(source, R.id.v_view_line, "field 'vViewLine'");
    target.vViewLine = view;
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
    // mRecycler is the horizontal device bar that the activity fills with MultiDevAdapter; here it
    // is only looked up and stored.
    view = finder.findRequiredView(source, R.id.m_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.m_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.fl_main_lay, "field 'flMainLay'");
    target.flMainLay = finder.castView(view, R.id.fl_main_lay, "field 'flMainLay'");
    view = finder.findRequiredView(source, R.id.tv_dev_name_1, "field 'tvDevName1'");
    target.tvDevName1 = finder.castView(view, R.id.tv_dev_name_1, "field 'tvDevName1'");
    view = finder.findRequiredView(source, R.id.tv_dev_name_2, "field 'tvDevName2'");
    target.tvDevName2 = finder.castView(view, R.id.tv_dev_name_2, "field 'tvDevName2'");
    view = finder.findRequiredView(source, R.id.tv_dev_name_3, "field 'tvDevName3'");
    target.tvDevName3 = finder.castView(view, R.id.tv_dev_name_3, "field 'tvDevName3'");
    view = finder.findRequiredView(source, R.id.tv_dev_name_4, "field 'tvDevName4'");
    target.tvDevName4 = finder.castView(view, R.id.tv_dev_name_4, "field 'tvDevName4'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference lets the activity's view hierarchy be collected; any of these
    // fields read after unbind is null.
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
    target.hViewLine = null;
    target.vViewLine = null;
    target.ivShrink = null;
    target.ivExpand = null;
    target.mRecycler = null;
    target.flMainLay = null;
    target.tvDevName1 = null;
    target.tvDevName2 = null;
    target.tvDevName3 = null;
    target.tvDevName4 = null;
  }
}

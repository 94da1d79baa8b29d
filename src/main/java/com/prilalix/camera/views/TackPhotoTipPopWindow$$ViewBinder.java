/*
 * ButterKnife binder for the photo-tip dialog. It looks up each required view by id, casts it into
 * the matching field of the target, and wires the skip text and the start button to the target's
 * onClick. unbind nulls the same eight fields. The description strings passed to findRequiredView
 * and castView name the field and method in the error raised when a view is missing or of the
 * wrong type.
 */
package com.prilalix.camera.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class TackPhotoTipPopWindow$$ViewBinder<T extends TackPhotoTipPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jump_over, "field 'tvJumpOver' and method 'onClick'");
    target.tvJumpOver = finder.castView(view, R.id.tv_jump_over, "field 'tvJumpOver'");
    // DebouncingOnClickListener drops rapid repeat clicks. Both listeners call the same
    // no-argument onClick, so the target cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
    target.ivThree = finder.castView(view, R.id.iv_three, "field 'ivThree'");
    view = finder.findRequiredView(source, R.id.iv_four, "field 'ivFour'");
    target.ivFour = finder.castView(view, R.id.iv_four, "field 'ivFour'");
    view = finder.findRequiredView(source, R.id.tv_photo_tip, "field 'tvPhotoTip'");
    target.tvPhotoTip = finder.castView(view, R.id.tv_photo_tip, "field 'tvPhotoTip'");
    view = finder.findRequiredView(source, R.id.bt_is_start, "field 'btIsStart' and method 'onClick'");
    target.btIsStart = finder.castView(view, R.id.bt_is_start, "field 'btIsStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point_lay, "field 'llPointLay'");
    target.llPointLay = finder.castView(view, R.id.ll_point_lay, "field 'llPointLay'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvJumpOver = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.tvPhotoTip = null;
    target.btIsStart = null;
    target.llPointLay = null;
  }
}

/*
 * Binds SetPerPositionNameActivity's name field, preview image and delete icon, and clears those
 * three fields again in unbind. Unlike the ruler binder, the delete icon's debounced click calls
 * the activity's no-argument onClick, so the handler never sees which view was tapped.
 */
package com.prilalix.camera.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class SetPerPositionNameActivity$$ViewBinder<T extends SetPerPositionNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_per_name, "field 'etPerName'");
    target.etPerName = (EditText) finder.castView(view, R.id.et_per_name, "field 'etPerName'");
    view = finder.findRequiredView(source, R.id.iv_perImage, "field 'ivPerImage'");
    target.ivPerImage = (ImageView) finder.castView(view, R.id.iv_perImage, "field 'ivPerImage'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = (ImageView) finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener on ivDel is left in place.
   */
  @Override
  public void unbind(T target) {
    target.etPerName = null;
    target.ivPerImage = null;
    target.ivDel = null;
  }
}

/*
 * Connects the views of DevSetMainActivity's layout to its fields and sends their clicks to its
 * single onClick method. bind finds each required view by id in the source, casts it into the
 * matching field, and for clickable rows attaches a listener that forwards to target.onClick.
 * unbind later clears those fields. bind must run after the activity's layout is inflated, because
 * findRequiredView fails when an id is not in the view tree.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class DevSetMainActivity$$ViewBinder<T extends DevSetMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only a description that the finder puts in its error message when the
    // id cannot be found.
    view = finder.findRequiredView(source, R.id.devset_img, "field 'devsetImg' and method 'onClick'");
    target.devsetImg = finder.castView(view, R.id.devset_img, "field 'devsetImg'");
    // Each listener forwards to the same target.onClick, which tells the rows apart by view id.
    // The debouncing base class drops a repeat click that arrives before the previous one has been
    // dispatched, so a double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
    target.setDynamic = finder.castView(view, R.id.set_dynamic, "field 'setDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
    target.setCamera = finder.castView(view, R.id.set_camera, "field 'setCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfCardState' and method 'onClick'");
    target.rlTfCardState = finder.castView(view, R.id.rl_tfcard_state, "field 'rlTfCardState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_devnet, "field 'setDevnet' and method 'onClick'");
    target.setDevnet = finder.castView(view, R.id.set_devnet, "field 'setDevnet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewTfFormatPoint is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
    target.viewTfFormatPoint = view;
    view = finder.findRequiredView(source, R.id.tv_tf_state, "field 'tvTfState'");
    target.tvTfState = finder.castView(view, R.id.tv_tf_state, "field 'tvTfState'");
    view = finder.findRequiredView(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
    target.tvTfcardLeft = finder.castView(view, R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
    // set_devname and set_feedback have no field on the target, so only their click listener is
    // attached and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.set_devname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten view fields are set to null; the click listeners added in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.devsetImg = null;
    target.tvRight = null;
    target.setDynamic = null;
    target.setCamera = null;
    target.rlTfCardState = null;
    target.setDevnet = null;
    target.setUnbind = null;
    target.viewTfFormatPoint = null;
    target.tvTfState = null;
    target.tvTfcardLeft = null;
  }
}

/*
 * Connects EditInfoActivity's annotated fields to the views in its layout and sends the clear
 * icon's clicks to the activity's onClick. bind must run after the layout is set, and unbind drops
 * each reference again.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class EditInfoActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, which names the field, when the layout lacks
    // the ID, so a renamed layout ID shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.edit_title, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.edit_edits, "field 'editEdits'");
    target.editEdits = finder.castView(view, R.id.edit_edits, "field 'editEdits'");
    view = finder.findRequiredView(source, R.id.edit_tip, "field 'editTip'");
    target.editTip = finder.castView(view, R.id.edit_tip, "field 'editTip'");
    view = finder.findRequiredView(source, R.id.activity_edit_info, "field 'activityEditInfo'");
    target.activityEditInfo = finder.castView(view, R.id.activity_edit_info, "field 'activityEditInfo'");
    view = finder.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
    target.etClear = finder.castView(view, R.id.et_clear, "field 'etClear'");
    // The debouncing listener drops clicks that follow in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.editTitle = null;
    target.editEdits = null;
    target.editTip = null;
    target.activityEditInfo = null;
    target.etClear = null;
  }
}

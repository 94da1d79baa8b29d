/*
 * Attaches DevSetNameActivity's name field, clear icon and next button from the layout source to
 * its fields, and sends clicks on the clear icon and the next button to the activity's onClick;
 * unbind clears the same three fields. findRequiredView throws when an id is missing, naming the
 * field in its third argument, so bind needs the full layout in place.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class DevSetNameActivity$$ViewBinder<T extends DevSetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_edits, "field 'editEdits'");
    target.editEdits = finder.castView(view, R.id.edit_edits, "field 'editEdits'");
    view = finder.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
    target.etClear = finder.castView(view, R.id.et_clear, "field 'etClear'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap on next does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = finder.castView(view, R.id.yellow_next, "field 'yellowNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from referencing the views after they are torn down.
    target.editEdits = null;
    target.etClear = null;
    target.yellowNext = null;
  }
}

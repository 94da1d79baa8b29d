/*
 * Finds the name edit field and the clear icon in the source view by id and stores them on the
 * activity's fields. Clicks on the clear icon go to the activity's onClick, and unbind sets both
 * fields back to null so the activity no longer refers to the views.
 */
package com.prilalix.camera.activity.family;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class FamilayEditNameActivity$$ViewBinder<T extends FamilayEditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edit_edits, "field 'nameEditEdits'");
    target.nameEditEdits = finder.castView(view, R.id.name_edit_edits, "field 'nameEditEdits'");
    view = finder.findRequiredView(source, R.id.name_clear, "field 'nameClear' and method 'onClick'");
    target.nameClear = finder.castView(view, R.id.name_clear, "field 'nameClear'");
    // A debouncing listener ignores clicks that arrive in quick succession, so one tap clears the
    // text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEditEdits = null;
    target.nameClear = null;
  }
}

/*
 * Finds each required view by id in the source and stores seven of them on the activity's fields.
 * Four of them, the edit text, the back icon, the delete icon and the name row, get debouncing
 * click listeners that all call the same onClick(View), which switches on the view id. The name
 * row at change_familay_name_lay gets a listener but is not stored. unbind clears the seven fields
 * and leaves the listeners on the views.
 */
package com.prilalix.camera.activity.family;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class FamilayEditPersonActivity$$ViewBinder<T extends FamilayEditPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.person_name, "field 'personName'");
    target.personName = finder.castView(view, R.id.person_name, "field 'personName'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can tell the four targets apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.ll_title_lay, "field 'llTitleLay'");
    view = finder.findRequiredView(source, R.id.recyclerFace, "field 'recyclerFace'");
    target.recyclerFace = finder.castView(view, R.id.recyclerFace, "field 'recyclerFace'");
    // No field is bound for this row; only its clicks are routed.
    view = finder.findRequiredView(source, R.id.change_familay_name_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.personName = null;
    target.editText = null;
    target.ivBack = null;
    target.ivDel = null;
    target.tvTitle = null;
    target.llTitleLay = null;
    target.recyclerFace = null;
  }
}

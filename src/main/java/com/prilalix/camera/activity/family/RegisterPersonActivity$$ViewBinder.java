/*
 * Connects RegisterPersonActivity's annotated fields to the views in its layout and sends clicks
 * on the save button and the back arrow to its onClick method. bind finds each required view by id
 * in the source, casts it into the target's field, and adds a click listener where a method is
 * attached. unbind clears the same six fields, so the activity no longer holds the views once it
 * is torn down. bind must run after the layout is set, since every lookup needs the layout's views
 * to exist.
 */
package com.prilalix.camera.activity.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * 类描述：自动生成
 */
public class RegisterPersonActivity$$ViewBinder<T extends RegisterPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.family_register_person_save, "field 'familyRegisterPersonSave' and method 'onClick'");
    target.familyRegisterPersonSave = finder.castView(view, R.id.family_register_person_save, "field 'familyRegisterPersonSave'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_name, "field 'personName'");
    target.personName = finder.castView(view, R.id.person_name, "field 'personName'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.ll_title_lay, "field 'llTitleLay'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.familyRegisterPersonSave = null;
    target.personName = null;
    target.recycler = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llTitleLay = null;
  }
}

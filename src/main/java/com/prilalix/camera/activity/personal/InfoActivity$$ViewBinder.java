/*
 * Connects InfoActivity's annotated fields and click handler to the views of its inflated layout
 * by looking up each layout id through ButterKnife's Finder. bind looks up every required view,
 * casts it to the field's declared type and stores it on the target. It attaches one click
 * listener to each of the seven views whose lookup text mentions method 'onClick', and each
 * listener forwards to the target's single onClick. unbind later clears the same fields.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

/**
 * Typed on T extends InfoActivity, so a subclass of the activity can be bound with this same
 * binder.
 */
public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused by every lookup, because each setOnClickListener below must attach to the view found
    // in the line just before it; moving a listener block away from its lookup would attach it to
    // the wrong view.
    View view;
    target.setName = finder.castView(view = finder.findRequiredView(source, R.id.set_name, "field 'setName'"), R.id.set_name, "field 'setName'");
    target.infoName = finder.castView(view = finder.findRequiredView(source, R.id.info_name, "field 'infoName' and method 'onClick'"), R.id.info_name, "field 'infoName'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick. The View handed to onClick is the one that was tapped, so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setEmail = finder.castView(view = finder.findRequiredView(source, R.id.set_email, "field 'setEmail'"), R.id.set_email, "field 'setEmail'");
    target.infoGogo = finder.castView(view = finder.findRequiredView(source, R.id.info_gogo, "field 'infoGogo'"), R.id.info_gogo, "field 'infoGogo'");
    target.infoEmail = finder.castView(view = finder.findRequiredView(source, R.id.info_email, "field 'infoEmail' and method 'onClick'"), R.id.info_email, "field 'infoEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setPhone = finder.castView(view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone'"), R.id.set_phone, "field 'setPhone'");
    target.textView3 = finder.castView(view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'"), R.id.textView3, "field 'textView3'");
    target.editPwd = finder.castView(view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd' and method 'onClick'"), R.id.edit_pwd, "field 'editPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityInfo = finder.castView(view = finder.findRequiredView(source, R.id.activity_info, "field 'activityInfo'"), R.id.activity_info, "field 'activityInfo'");
    target.meName = finder.castView(view = finder.findRequiredView(source, R.id.me_name, "field 'meName'"), R.id.me_name, "field 'meName'");
    target.meEmail = finder.castView(view = finder.findRequiredView(source, R.id.me_email, "field 'meEmail'"), R.id.me_email, "field 'meEmail'");
    target.meNumber = finder.castView(view = finder.findRequiredView(source, R.id.me_number, "field 'meNumber'"), R.id.me_number, "field 'meNumber'");
    target.phoneLay = finder.castView(view = finder.findRequiredView(source, R.id.phone_lay, "field 'phoneLay'"), R.id.phone_lay, "field 'phoneLay'");
    target.ivGetload = finder.castView(view = finder.findRequiredView(source, R.id.iv_getload, "field 'ivGetload'"), R.id.iv_getload, "field 'ivGetload'");
    target.myheadPhotoUpload = finder.castView(view = finder.findRequiredView(source, R.id.myhead_photo_upload, "field 'myheadPhotoUpload' and method 'onClick'"), R.id.myhead_photo_upload, "field 'myheadPhotoUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoActiveLay = finder.castView(view = finder.findRequiredView(source, R.id.auto_active_lay, "field 'autoActiveLay' and method 'onClick'"), R.id.auto_active_lay, "field 'autoActiveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoActive = finder.castView(view = finder.findRequiredView(source, R.id.auto_active, "field 'autoActive'"), R.id.auto_active, "field 'autoActive'");
    target.autoActiveSet = finder.castView(view = finder.findRequiredView(source, R.id.auto_active_set, "field 'autoActiveSet'"), R.id.auto_active_set, "field 'autoActiveSet'");
    target.infoQuit = finder.castView(view = finder.findRequiredView(source, R.id.info_quit, "field 'infoQuit' and method 'onClick'"), R.id.info_quit, "field 'infoQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBack = finder.castView(view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'"), R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitleLay = finder.castView(view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'"), R.id.ll_title_lay, "field 'llTitleLay'");
  }

  @Override
  public void unbind(T target) {
    target.setName = null;
    target.infoName = null;
    target.setEmail = null;
    target.infoGogo = null;
    target.infoEmail = null;
    target.setPhone = null;
    target.textView3 = null;
    target.editPwd = null;
    target.activityInfo = null;
    target.meName = null;
    target.meEmail = null;
    target.meNumber = null;
    target.phoneLay = null;
    target.ivGetload = null;
    target.myheadPhotoUpload = null;
    target.autoActiveLay = null;
    target.autoActive = null;
    target.autoActiveSet = null;
    target.infoQuit = null;
    target.ivBack = null;
    target.llTitleLay = null;
  }
}

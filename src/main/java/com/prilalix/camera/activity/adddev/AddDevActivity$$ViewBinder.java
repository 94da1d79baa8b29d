/*
 * Wires the AddDevActivity layout into the activity: each bound view is looked up by id, cast and
 * stored in the matching field, and the two buttons get click listeners that call the activity's
 * onClick. unbind clears the same eight fields, so the activity holds no view references after
 * teardown. findRequiredView fails when an id is absent from the inflated layout, so the layout
 * must contain every id listed here.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddDevActivity$$ViewBinder<T extends AddDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_device, "field 'addDevice'");
    target.addDevice = finder.castView(view, R.id.add_device, "field 'addDevice'");
    view = finder.findRequiredView(source, R.id.add_code, "field 'addCode'");
    target.addCode = finder.castView(view, R.id.add_code, "field 'addCode'");
    // The same view lookup both fills the addAdddev field and gets the click listener, so binding
    // the field and wiring the click cannot drift apart.
    view = finder.findRequiredView(source, R.id.add_adddev, "field 'addAdddev' and method 'onClick'");
    target.addAdddev = finder.castView(view, R.id.add_adddev, "field 'addAdddev'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one fast double tap cannot
    // send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_dev, "field 'activityAddDev'");
    target.activityAddDev = finder.castView(view, R.id.activity_add_dev, "field 'activityAddDev'");
    view = finder.findRequiredView(source, R.id.ed_invite_code, "field 'edInviteCode'");
    target.edInviteCode = finder.castView(view, R.id.ed_invite_code, "field 'edInviteCode'");
    view = finder.findRequiredView(source, R.id.bt_invite, "field 'btInvite' and method 'onClick'");
    target.btInvite = finder.castView(view, R.id.bt_invite, "field 'btInvite'");
    // Both buttons call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite_lay, "field 'llInviteLay'");
    target.llInviteLay = finder.castView(view, R.id.ll_invite_lay, "field 'llInviteLay'");
    view = finder.findRequiredView(source, R.id.ll_sn_lay, "field 'llSnLay'");
    target.llSnLay = finder.castView(view, R.id.ll_sn_lay, "field 'llSnLay'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views, which still point
   * at the target.
   */
  @Override
  public void unbind(T target) {
    target.addDevice = null;
    target.addCode = null;
    target.addAdddev = null;
    target.activityAddDev = null;
    target.edInviteCode = null;
    target.btInvite = null;
    target.llInviteLay = null;
    target.llSnLay = null;
  }
}

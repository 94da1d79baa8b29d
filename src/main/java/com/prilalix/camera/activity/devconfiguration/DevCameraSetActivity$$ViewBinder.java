/*
 * Binds the settings screen's views to the activity's fields through ButterKnife. bind looks up 18
 * views by resource id and casts each one into its matching field. It also gives 11 of those views
 * a debouncing click listener, and every listener forwards to the activity's single onClick.
 * unbind clears the same 18 fields, so the activity stops holding references to the views. bind
 * must run before the activity reads any of these fields, and every id must exist in the inflated
 * layout.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.views.SettingItemSwitch;
import com.prilalix.camera.views.SettingItemView;

/**
 * ButterKnife finds this binder by taking the activity's class name and adding "$$ViewBinder". The
 * type bound on T ties the binder to DevCameraSetActivity and its subclasses, whose
 * package-visible fields it writes directly.
 */
public class DevCameraSetActivity$$ViewBinder<T extends com.prilalix.camera.activity.devconfiguration.DevCameraSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup. Each listener must be attached right
    // after its own lookup, before the variable is overwritten by the next one.
    View view;
    // findRequiredView throws if the id is absent from source, and puts the quoted description
    // into the error text. castView then casts the view to the field's declared type, so a layout
    // that declares the wrong widget type fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.dev_type, "field 'devType'");
    target.devType = finder.castView(view, R.id.dev_type, "field 'devType'");
    view = finder.findRequiredView(source, R.id.tv_ca_model, "field 'tvCaModel'");
    target.tvCaModel = finder.castView(view, R.id.tv_ca_model, "field 'tvCaModel'");
    view = finder.findRequiredView(source, R.id.dev_sn, "field 'devSn'");
    target.devSn = finder.castView(view, R.id.dev_sn, "field 'devSn'");
    view = finder.findRequiredView(source, R.id.tv_sn_content, "field 'tvSnContent'");
    target.tvSnContent = finder.castView(view, R.id.tv_sn_content, "field 'tvSnContent'");
    view = finder.findRequiredView(source, R.id.up_firmware, "field 'upFirmware'");
    target.upFirmware = finder.castView(view, R.id.up_firmware, "field 'upFirmware'");
    view = finder.findRequiredView(source, R.id.dev_item_version, "field 'devItemVersion'");
    target.devItemVersion = finder.castView(view, R.id.dev_item_version, "field 'devItemVersion'");
    // The description names both the field and onClick because this view is stored and also made
    // clickable. That text only appears in the failure message.
    view = finder.findRequiredView(source, R.id.dev_item_update, "field 'devItemUpdate' and method 'onClick'");
    target.devItemUpdate = finder.castView(view, R.id.dev_item_update, "field 'devItemUpdate'");
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // a double tap cannot open two dialogs or send two requests. The activity's onClick tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.firm_ll, "field 'firmLl' and method 'onClick'");
    target.firmLl = finder.castView(view, R.id.firm_ll, "field 'firmLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = finder.castView(view, R.id.breathing_lamp, "field 'breathingLamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dev_model_eye, "field 'devModelEye' and method 'onClick'");
    target.devModelEye = finder.castView(view, R.id.dev_model_eye, "field 'devModelEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone' and method 'onClick'");
    target.setPhone = finder.castView(view, R.id.set_phone, "field 'setPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_audio, "field 'setAudio' and method 'onClick'");
    target.setAudio = finder.castView(view, R.id.set_audio, "field 'setAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // devVersion gets no listener: it only shows the current firmware version when an update is
    // offered.
    view = finder.findRequiredView(source, R.id.dev_version, "field 'devVersion'");
    target.devVersion = finder.castView(view, R.id.dev_version, "field 'devVersion'");
    view = finder.findRequiredView(source, R.id.setting_daylight, "field 'settingDaylight' and method 'onClick'");
    target.settingDaylight = finder.castView(view, R.id.setting_daylight, "field 'settingDaylight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_look, "field 'settingLook' and method 'onClick'");
    target.settingLook = finder.castView(view, R.id.setting_look, "field 'settingLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_zone, "field 'setZone' and method 'onClick'");
    target.setZone = finder.castView(view, R.id.set_zone, "field 'setZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_dayLight_new, "field 'settingDayLightNew' and method 'onClick'");
    target.settingDayLightNew = finder.castView(view, R.id.setting_dayLight_new, "field 'settingDayLightNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order. It does not remove the click listeners
   * from the views.
   */
  @Override
  public void unbind(T target) {
    target.devType = null;
    target.tvCaModel = null;
    target.devSn = null;
    target.tvSnContent = null;
    target.upFirmware = null;
    target.devItemVersion = null;
    target.devItemUpdate = null;
    target.firmLl = null;
    target.breathingLamp = null;
    target.devModelEye = null;
    target.setPhone = null;
    target.setAudio = null;
    target.setUnbind = null;
    target.devVersion = null;
    target.settingDaylight = null;
    target.settingLook = null;
    target.setZone = null;
    target.settingDayLightNew = null;
  }
}

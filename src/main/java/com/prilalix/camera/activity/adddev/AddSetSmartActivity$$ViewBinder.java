/*
 * Binds the seek bar, preview image, tip text and go button of AddSetSmartActivity into its fields
 * by id and sends a debounced click on the go button to the activity's onClick, which takes no
 * argument; unbind nulls the four fields.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddSetSmartActivity$$ViewBinder<T extends AddSetSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text appears in the failure when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.sb_seekBar, "field 'sbSeekBar'");
    target.sbSeekBar = finder.castView(view, R.id.sb_seekBar, "field 'sbSeekBar'");
    view = finder.findRequiredView(source, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    target.addSmartSetImg = finder.castView(view, R.id.add_smart_set_img, "field 'addSmartSetImg'");
    view = finder.findRequiredView(source, R.id.smart_tip, "field 'smartTip'");
    target.smartTip = finder.castView(view, R.id.smart_tip, "field 'smartTip'");
    view = finder.findRequiredView(source, R.id.smart_go, "field 'smartGo' and method 'onClick'");
    target.smartGo = finder.castView(view, R.id.smart_go, "field 'smartGo'");
    // The clicked view is not passed on, because the target's onClick takes no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.sbSeekBar = null;
    target.addSmartSetImg = null;
    target.smartTip = null;
    target.smartGo = null;
  }
}

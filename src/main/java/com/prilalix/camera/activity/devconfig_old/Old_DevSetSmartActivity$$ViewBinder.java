/*
 * Connects the sensitivity screen's seek bar, level image and three level labels to
 * Old_DevSetSmartActivity's fields through ButterKnife's Finder. bind looks up each view by id,
 * fails with the quoted field name if one is absent, and casts it to the field's type. unbind
 * nulls all five fields. No click listeners are attached here, because the activity registers its
 * own seek bar listener.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class Old_DevSetSmartActivity$$ViewBinder<T extends Old_DevSetSmartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sb_seekBar, "field 'sbSeekBar'");
        target.sbSeekBar = (SeekBar) finder.castView(view, R.id.sb_seekBar, "field 'sbSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.add_smart_set_img, "field 'addSmartSetImg'");
        target.addSmartSetImg = (ImageView) finder.castView(view, R.id.add_smart_set_img, "field 'addSmartSetImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_low, "field 'tvLow'");
        target.tvLow = (TextView) finder.castView(view, R.id.tv_low, "field 'tvLow'");
        view = (View) finder.findRequiredView(source, R.id.tv_moderate, "field 'tvModerate'");
        target.tvModerate = (TextView) finder.castView(view, R.id.tv_moderate, "field 'tvModerate'");
        view = (View) finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
        target.tvHeight = (TextView) finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    }

    @Override
    public void unbind(T target) {
        // After this the fields stay null until bind runs again.
        target.sbSeekBar = null;
        target.addSmartSetImg = null;
        target.tvLow = null;
        target.tvModerate = null;
        target.tvHeight = null;
    }
}

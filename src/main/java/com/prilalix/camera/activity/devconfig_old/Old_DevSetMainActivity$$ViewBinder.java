/*
 * Connects the device settings screen's layout to its activity at runtime. bind looks up each
 * required view in the source by resource id and casts it into the matching field of the target.
 * For the clickable rows it also installs a listener that forwards every tap to the target's
 * single onClick, which then branches on the view id. unbind later drops the field references. The
 * target's fields are assigned directly here, so they must not be private.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;
import com.prilalix.camera.views.SettingItemView;

public class Old_DevSetMainActivity$$ViewBinder<T extends Old_DevSetMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView throws if the id is absent,
        // and its description string names the field or method that needed the view, so a layout
        // missing any of these views fails at bind time instead of later with a null.
        View view;
        view = (View) finder.findRequiredView(source, R.id.devset_img, "field 'devsetImg' and method 'onClick'");
        target.devsetImg = (ImageView) finder.castView(view, R.id.devset_img, "field 'devsetImg'");
        // The debouncing base class drops clicks that arrive in quick succession across all views
        // using it, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = (View) finder.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
        target.setDynamic = (SettingItemView) finder.castView(view, R.id.set_dynamic, "field 'setDynamic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
        target.setCamera = (SettingItemView) finder.castView(view, R.id.set_camera, "field 'setCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfcardState' and method 'onClick'");
        target.rlTfcardState = (RelativeLayout) finder.castView(view, R.id.rl_tfcard_state, "field 'rlTfcardState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.set_devnet, "field 'setDevnet' and method 'onClick'");
        target.setDevnet = (SettingItemView) finder.castView(view, R.id.set_devnet, "field 'setDevnet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
        target.setUnbind = (RelativeLayout) finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored without castView because the field is typed as a plain View.
        view = (View) finder.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
        target.viewTfFormatPoint = view;
        view = (View) finder.findRequiredView(source, R.id.tv_tf_state, "field 'tvTfState'");
        target.tvTfState = (TextView) finder.castView(view, R.id.tv_tf_state, "field 'tvTfState'");
        view = (View) finder.findRequiredView(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
        target.tvTfcardLeft = (TextView) finder.castView(view, R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
        // set_devname and set_feedback have no fields on the target; they are looked up only so
        // their taps reach onClick.
        view = (View) finder.findRequiredView(source, R.id.set_devname, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.set_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.devsetImg = null;
        target.tvRight = null;
        target.setDynamic = null;
        target.setCamera = null;
        target.rlTfcardState = null;
        target.setDevnet = null;
        target.setUnbind = null;
        target.viewTfFormatPoint = null;
        target.tvTfState = null;
        target.tvTfcardLeft = null;
    }
}

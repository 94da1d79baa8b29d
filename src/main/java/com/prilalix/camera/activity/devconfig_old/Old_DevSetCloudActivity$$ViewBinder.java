/*
 * Connects the cloud-storage screen's widgets to Old_DevSetCloudActivity's fields through
 * ButterKnife's Finder. bind looks up four required views by id and casts each to its field's
 * type. It also routes clicks on the cloud image and on the action button to the activity's single
 * onClick, and unbind clears the same four fields.
 */
package com.prilalix.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class Old_DevSetCloudActivity$$ViewBinder<T extends Old_DevSetCloudActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pay_devname, "field 'payDevname'");
        target.payDevname = (TextView) finder.castView(view, R.id.pay_devname, "field 'payDevname'");
        view = (View) finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
        target.payTime = (TextView) finder.castView(view, R.id.pay_time, "field 'payTime'");
        // The description names both the field and the click method, so an error for a missing
        // view points at both uses.
        view = (View) finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
        target.cloudIg = (ImageView) finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
        // DebouncingOnClickListener collapses rapid repeat clicks into one before forwarding the
        // view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pay_btngo, "field 'payBtngo' and method 'onClick'");
        target.payBtngo = (Button) finder.castView(view, R.id.pay_btngo, "field 'payBtngo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.payDevname = null;
        target.payTime = null;
        target.cloudIg = null;
        target.payBtngo = null;
    }
}

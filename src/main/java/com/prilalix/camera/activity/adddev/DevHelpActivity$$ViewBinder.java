/*
 * Looks up the progress bar and the container layout by id in the inflated view, casts each one
 * and stores it in the activity's package-visible fields. Unbinding sets both fields back to null
 * so the activity no longer holds the views.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class DevHelpActivity$$ViewBinder<T extends DevHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_pro, "field 'webPro'");
        target.webPro = finder.castView(view, R.id.web_pro, "field 'webPro'");
        view = finder.findRequiredView(source, R.id.lay_add, "field 'layAdd'");
        target.layAdd = finder.castView(view, R.id.lay_add, "field 'layAdd'");
    }

    @Override
    public void unbind(T target) {
        target.webPro = null;
        target.layAdd = null;
    }
}

/*
 * Attaches QuickCallActivity's three view fields to views in the inflated layout through
 * ButterKnife's Finder, and clears them again in unbind. The activity's layout must already be set
 * before bind runs, since every lookup requires its id.
 */
package com.prilalix.camera.activity.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalix.camera.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class QuickCallActivity$$ViewBinder<T extends QuickCallActivity> implements ButterKnife.ViewBinder<T> {
    public QuickCallActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent, and
        // castView then converts the view to the field's declared type.
        View view = (View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (SwipeMenuRecyclerView)finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View)finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'");
        target.refreshLay = (SwipeRefreshLayout)finder.castView(view, R.id.refreshLay, "field 'refreshLay'");
        view = (View)finder.findRequiredView(source, R.id.no_contact_lay, "field 'noContactLay'");
        target.noContactLay = (TextView)finder.castView(view, R.id.no_contact_lay, "field 'noContactLay'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once binding ends.
        target.recyclerView = null;
        target.refreshLay = null;
        target.noContactLay = null;
    }
}

/*
 * Binds and releases the six views of FourGRemainingTrafficFrg for ButterKnife. bind finds each id
 * in the source and casts it into the matching field, and unbind sets those fields to null. The
 * fields are package-private in the fragment, so this class in the same package can assign them
 * directly.
 */
package com.prilalix.camera.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalix.camera.R;
import com.prilalix.camera.views.SinkingView;

/**
 * 4G剩余流量页面ButterKnife配置类
 */

public class FourGRemainingTrafficFrg$$ViewBinder<T extends FourGRemainingTrafficFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, naming the field in the
        // error; castView then casts to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.sinking, "field 'sinking'");
        target.sinking = (SinkingView) finder.castView(view, R.id.sinking, "field 'sinking'");
        view = (View) finder.findRequiredView(source, R.id.tv_remaining_flow, "field 'tvRemainingFlow'");
        target.tvRemainingFlow = (TextView) finder.castView(view, R.id.tv_remaining_flow, "field 'tvRemainingFlow'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_flow, "field 'tvTotalFlow'");
        target.tvTotalFlow = (TextView) finder.castView(view, R.id.tv_total_flow, "field 'tvTotalFlow'");
        view = (View) finder.findRequiredView(source, R.id.rl_sinking_lay, "field 'rlSinkingLay'");
        target.rlSinkingLay = (RelativeLayout) finder.castView(view, R.id.rl_sinking_lay, "field 'rlSinkingLay'");
        view = (View) finder.findRequiredView(source, R.id.settlement_date, "field 'settlementDate'");
        target.settlementDate = (TextView) finder.castView(view, R.id.settlement_date, "field 'settlementDate'");}

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in onDestroyView, which drops the view references
        // while the fragment object itself lives on.
        target.image = null;
        target.sinking = null;
        target.tvRemainingFlow = null;
        target.tvTotalFlow = null;
        target.rlSinkingLay = null;
        target.settlementDate = null;

    }
}

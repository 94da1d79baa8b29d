/*
 * Connects RegisterFamilyActivity's view fields to the inflated layout and later releases them.
 * bind looks each id up in source, casts the view to the field's declared type and stores it on
 * the target. unbind sets the same eleven fields back to null. The four clickable views (photo
 * select, name row, take photo, back) all forward to the one onViewClicked method, which tells
 * them apart by view id.
 */
package com.prilalix.camera.activity.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class RegisterFamilyActivity$$ViewBinder<T extends RegisterFamilyActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required: the description string names the field, and any bound method, in
	 * the error raised when the id is not found in source. The local view is reused for each
	 * lookup, so a click listener must be attached right after its own lookup and before the next
	 * lookup replaces it.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore'");
		target.ivRightMore = finder.castView(view, R.id.iv_right_more, "field 'ivRightMore'");
		view = finder.findRequiredView(source, R.id.face_lay, "field 'faceLay'");
		target.faceLay = finder.castView(view, R.id.face_lay, "field 'faceLay'");
		view = finder.findRequiredView(source, R.id.btn_selectPhoto, "field 'btnSelectPhoto' and method 'onViewClicked'");
		target.btnSelectPhoto = finder.castView(view, R.id.btn_selectPhoto, "field 'btnSelectPhoto'");
		// The debouncing listener drops clicks that come too close together, so a quick double tap
		// on this button reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
		target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
		view = finder.findRequiredView(source, R.id.l_name_lay, "field 'lNameLay' and method 'onViewClicked'");
		target.lNameLay = finder.castView(view, R.id.l_name_lay, "field 'lNameLay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tipImage, "field 'tvTipImage'");
		target.tvTipImage = finder.castView(view, R.id.tv_tipImage, "field 'tvTipImage'");
		view = finder.findRequiredView(source, R.id.btn_takePhoto, "field 'btnTakePhoto' and method 'onViewClicked'");
		target.btnTakePhoto = finder.castView(view, R.id.btn_takePhoto, "field 'btnTakePhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
		target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'llTitleLay'");
		target.llTitleLay = finder.castView(view, R.id.activity_base_title_rl, "field 'llTitleLay'");
	}

	/**
	 * Clears exactly the fields that bind set; a field added to bind but left out here would keep
	 * its view referenced after unbinding.
	 */
	@Override public void unbind(T target) {
		target.ivRightMore = null;
		target.faceLay = null;
		target.btnSelectPhoto = null;
		target.tvTitle = null;
		target.etName = null;
		target.lNameLay = null;
		target.tvTipImage = null;
		target.btnTakePhoto = null;
		target.recycler = null;
		target.ivBack = null;
		target.llTitleLay = null;
	}
}

/*
 * ButterKnife binder for ToolsActivity: bind finds the R.id.recycler view in source and casts it
 * into target.recycler, and unbind sets that field back to null.
 */
package com.prilalix.camera.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

public class ToolsActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.ToolsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails rather than returning null when the layout lacks R.id.recycler,
		// and the description string names the field in that error.
		view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
		target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
	}

	@Override
	public void unbind(T target) {
		target.recycler = null;
	}



}

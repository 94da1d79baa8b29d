/*
 * Binds the picture preview screen's title bar, back icon, position counter and share icon to
 * fields on the target activity, and sends clicks on the back and share icons to its onClick. bind
 * looks up each view by id in source, casts it to the field's type and stores it. unbind sets
 * those four fields back to null. bind must run before any of the fields are used.
 */
package com.prilalix.camera.modules.person.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class PicturePreviewActivity$$ViewBinder<T extends com.prilalix.camera.modules.person.picture.PicturePreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout. The quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'");
        target.picPreviewTitleLay = (RelativeLayout) finder.castView(view, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'");
        view = finder.findRequiredView(source, R.id.pic_preview_back, "field 'picPreviewBack' and method 'onClick'");
        target.picPreviewBack = (ImageView) finder.castView(view, R.id.pic_preview_back, "field 'picPreviewBack'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.current_preview_all_position, "field 'currentPreviewAllPosition'");
        target.currentPreviewAllPosition = (TextView) finder.castView(view, R.id.current_preview_all_position, "field 'currentPreviewAllPosition'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners stay attached to the views.
        target.picPreviewTitleLay = null;
        target.picPreviewBack = null;
        target.currentPreviewAllPosition = null;
        target.ivShare = null;
    }
}

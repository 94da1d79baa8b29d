/*
 * Binds the video screen's title bar and video frame to fields on the target activity and routes
 * clicks on the back icon to cancelBack. unbind nulls only the two stored fields.
 */
package com.prilalix.camera.modules.person.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class PlayLocalVedioActivity$$ViewBinder<T extends com.prilalix.camera.modules.person.picture.PlayLocalVedioActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ic_video_title, "field 'title'");
        target.title = (RelativeLayout) finder.castView(view, R.id.ic_video_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.sfv_frame, "field 'sfv_frame'");
        target.sfv_frame = (FrameLayout) finder.castView(view, R.id.sfv_frame, "field 'sfv_frame'");
        // The back icon is looked up only so a listener can be attached. It is never stored in a
        // field.
        view = finder.findRequiredView(source, R.id.pic_video_back, "method 'cancelBack'");
        // Debounced, so a double tap calls cancelBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.cancelBack(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.sfv_frame = null;
    }
}

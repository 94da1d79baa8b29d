/*
 * Wires the three view fields of LocalJCVedioPlayActivity to views found by id in the activity
 * layout, casting each one to its declared type. unbind nulls them again. Binding has to be done
 * before onCreate calls videoplayer.setUp, because that call reads the bound player field.
 */
package com.prilalix.camera.modules.person.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prilalix.camera.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class LocalJCVedioPlayActivity$$ViewBinder<T extends LocalJCVedioPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_video_title, "field 'title'");
    target.title = finder.<RelativeLayout>castView(view, R.id.ic_video_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pic_video_back, "field 'picVideoBack'");
    target.picVideoBack = finder.<ImageView>castView(view, R.id.pic_video_back, "field 'picVideoBack'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.<JCVideoPlayerStandard>castView(view, R.id.videoplayer, "field 'videoplayer'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.picVideoBack = null;
    target.videoplayer = null;
  }
}

/*
 * Connects FeedbackActivity's send button, clear icon and text field to its layout. Both clickable
 * views forward to one onClick, which tells them apart by view ID, and unbind nulls all three
 * fields.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class FeedbackActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_go, "field 'feedGo' and method 'onClick'");
    target.feedGo = finder.castView(view, R.id.feed_go, "field 'feedGo'");
    // Each click listener is debounced, so a quick double tap on send reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_fee, "field 'cancelFee' and method 'onClick'");
    target.cancelFee = finder.castView(view, R.id.cancel_fee, "field 'cancelFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The text field is only bound here, with no listener; FeedbackActivity attaches its own
    // TextWatcher.
    view = finder.findRequiredView(source, R.id.feed_write, "field 'feedWrite'");
    target.feedWrite = finder.castView(view, R.id.feed_write, "field 'feedWrite'");
  }

  @Override public void unbind(T target) {
    target.feedGo = null;
    target.cancelFee = null;
    target.feedWrite = null;
  }
}

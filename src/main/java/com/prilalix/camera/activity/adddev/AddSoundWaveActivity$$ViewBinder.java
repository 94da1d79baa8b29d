/*
 * Wires the sound-wave pairing screen's layout into an AddSoundWaveActivity. bind looks up twelve
 * views by resource id in source, casts each one to its field's type and stores it on the target,
 * and adds click forwarding to three of them. unbind sets all twelve fields back to null so the
 * activity stops holding the views, but the listeners stay attached to the views. bind must run
 * after the layout is inflated, because every lookup is required.
 */
package com.prilalix.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class AddSoundWaveActivity$$ViewBinder<T extends AddSoundWaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener is attached to view right after
    // that view's own lookup, so moving a setOnClickListener below the next findRequiredView would
    // attach it to the wrong view.
    View view;
    // findRequiredView throws if the id is absent from source, and the description string is what
    // its error message reports.
    view = finder.findRequiredView(source, R.id.receive_back, "field 'receiveBack' and method 'onClick'");
      //noinspection unchecked
      target.receiveBack = finder.castView(view, R.id.receive_back, "field 'receiveBack'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick only once. onClick tells receive_back, iv_volume and
    // next_ok apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_title, "field 'receiveTitle'");
      //noinspection unchecked
      target.receiveTitle = finder.castView(view, R.id.receive_title, "field 'receiveTitle'");
    view = finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'");
      //noinspection unchecked
      target.receiveTop = finder.castView(view, R.id.receive_top, "field 'receiveTop'");
    view = finder.findRequiredView(source, R.id.send_before, "field 'sendBefore'");
      //noinspection unchecked
      target.sendBefore = finder.castView(view, R.id.send_before, "field 'sendBefore'");
    view = finder.findRequiredView(source, R.id.sending, "field 'sending'");
      //noinspection unchecked
      target.sending = finder.castView(view, R.id.sending, "field 'sending'");
    view = finder.findRequiredView(source, R.id.send_end, "field 'sendEnd'");
      //noinspection unchecked
      target.sendEnd = finder.castView(view, R.id.send_end, "field 'sendEnd'");
    view = finder.findRequiredView(source, R.id.connect_times, "field 'connectTimes'");
      //noinspection unchecked
      target.connectTimes = finder.castView(view, R.id.connect_times, "field 'connectTimes'");
    view = finder.findRequiredView(source, R.id.iv_whait, "field 'ivWhait'");
      //noinspection unchecked
      target.ivWhait = finder.castView(view, R.id.iv_whait, "field 'ivWhait'");
    view = finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume' and method 'onClick'");
      //noinspection unchecked
      target.ivVolume = finder.castView(view, R.id.iv_volume, "field 'ivVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_ok, "field 'nextOk' and method 'onClick'");
      //noinspection unchecked
      target.nextOk = finder.castView(view, R.id.next_ok, "field 'nextOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
      //noinspection unchecked
      target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.add_tip_img, "field 'addTipImg'");
      //noinspection unchecked
      target.addTipImg = finder.castView(view, R.id.add_tip_img, "field 'addTipImg'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared, so calling bind again fills them in anew.
    target.receiveBack = null;
    target.receiveTitle = null;
    target.receiveTop = null;
    target.sendBefore = null;
    target.sending = null;
    target.sendEnd = null;
    target.connectTimes = null;
    target.ivWhait = null;
    target.ivVolume = null;
    target.nextOk = null;
    target.pro = null;
    target.addTipImg = null;
  }
}

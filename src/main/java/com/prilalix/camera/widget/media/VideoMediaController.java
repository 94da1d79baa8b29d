/*
 * Builds, in code, a horizontal bar of four children: a play label, a seek bar that takes the
 * spare width, a time label and an expand label. The bar only shows state. VideoSuperPlayer
 * reaches the package-private child fields to attach its click and seek listeners, and calls
 * setPlayState and setProgress as playback changes.
 */
package com.prilalix.camera.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Control bar under the local video: play/pause, position, time and the full-screen switch.
 */
public class VideoMediaController extends LinearLayout {
    /**
     * Starts as "||", the playing label, until setPlayState sets it from the player.
     */
    TextView btnPlay;
    SeekBar seekBar;
    TextView tvTime;
    TextView btnExpand;

    public enum PageType {
        EXPAND, SHRINK
    }

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        // 8 dp in pixels, so at density 2.0 this is 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        btnPlay = newButton(context, "||");
        addView(btnPlay);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 gives the seek bar whatever width the three labels leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvTime = newButton(context, "00:00/00:00");
        addView(tvTime);
        btnExpand = newButton(context, "[ ]");
        addView(btnExpand);
    }

    private TextView newButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(12, 0, 12, 0);
        tv.setText(text);
        return tv;
    }

    public void setPageType(PageType pageType) {
        btnExpand.setText(pageType == PageType.EXPAND ? "] [" : "[ ]");
    }

    void setPlayState(boolean playing) {
        btnPlay.setText(playing ? "||" : ">");
    }

    void setProgress(int position, int duration) {
        // A negative duration is clamped to 0 so the max is never negative, and the seek bar keeps
        // the progress inside its range.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        tvTime.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Negative input shows as 00:00, and minutes are not folded into hours: 125000 ms gives
        // "02:05" and 3725000 ms gives "62:05". Locale.US keeps the digits ASCII.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

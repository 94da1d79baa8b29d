/*
 * Builds a popup with three speed entries over a dark background. The SPEEDS and LABELS arrays
 * drive the entries, and the listener receives a SPEED_ constant. setPlaySpeed marks the current
 * speed in blue, and getPopupWidth and getPopupHeight measure the content so the caller can place
 * the popup.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.R;

/**
 * Playback speed chooser (0.5x, 1x, 2x). A tap closes the popup and reports the chosen speed.
 */
public class SpeedAdjustPopWindow extends PopupWindow {
    /**
     * These values are what the listener receives and what setPlaySpeed takes.
     */
    public static final int SPEED_0_5X = 0;
    public static final int SPEED_1X = 1;
    public static final int SPEED_2X = 2;

    /**
     * SPEEDS and LABELS are parallel arrays, listed top to bottom. They must keep the same length
     * and order, or labels and reported speeds no longer match.
     */
    private static final int[] SPEEDS = {SPEED_2X, SPEED_1X, SPEED_0_5X};
    private static final int[] LABELS = {R.string.two_speed_play, R.string.one_speed_play, R.string.slow_play};
    private TextView[] items = new TextView[SPEEDS.length];
    private LinearLayout contentView;
    private OnPlaySpeedChangedListener playSpeedChangedListener;

    public interface OnPlaySpeedChangedListener {
        void onPlaySpeedChanged(int playSpeed);
    }

    public SpeedAdjustPopWindow(Context context) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(0xCC000000);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SPEEDS.length; i++) {
            // A final copy per entry, so each click reports its own speed.
            final int speed = SPEEDS[i];
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs. It does not mark the new speed
                    // itself; the owner calls setPlaySpeed for that.
                    dismiss();
                    if (playSpeedChangedListener != null) {
                        playSpeedChangedListener.onPlaySpeedChanged(speed);
                    }
                }
            });
            items[i] = item;
            contentView.addView(item);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable, even a transparent one, lets outside touches
        // close it.
        setBackgroundDrawable(new ColorDrawable(0));
        // Being focusable lets the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // 1x is marked until the owner sets another speed.
        setPlaySpeed(SPEED_1X);
    }

    public void setOnPlaySpeedChangedListener(OnPlaySpeedChangedListener listener) {
        this.playSpeedChangedListener = listener;
    }

    /**
     * A value that is not in SPEEDS leaves every entry white.
     */
    public void setPlaySpeed(int playSpeed) {
        for (int i = 0; i < SPEEDS.length; i++) {
            items[i].setTextColor(SPEEDS[i] == playSpeed ? 0xFF49A6F6 : 0xFFFFFFFF);
        }
    }

    public int getPopupWidth() {
        // Unspecified specs give the content's natural size, which is available before the popup
        // has ever been shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredWidth();
    }

    public int getPopupHeight() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredHeight();
    }
}

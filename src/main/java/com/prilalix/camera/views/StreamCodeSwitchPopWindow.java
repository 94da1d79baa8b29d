/*
 * Builds a popup with an HD entry and an SD entry; each entry's index in LABELS is its stream
 * code. The public constructor lays them out horizontally, and subclasses can pick another
 * orientation. A tap marks, closes and reports the code. setStreamCode marks a code from outside,
 * and the measure methods give the popup's size for placing it.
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

/**
 * Stream quality chooser: code 0 is HD, code 1 is SD. A tap marks the code, closes the popup and
 * reports the code.
 */
public class StreamCodeSwitchPopWindow extends PopupWindow {
    /**
     * The position in this array is the code reported and accepted, so reordering it changes the
     * codes.
     */
    private static final String[] LABELS = {"HD", "SD"};
    private TextView[] items = new TextView[LABELS.length];
    private LinearLayout contentView;
    private OnStreamCodeChangedListener streamCodeChangedListener;

    public interface OnStreamCodeChangedListener {
        void onStreamCodeChanged(int streamCode);
    }

    public StreamCodeSwitchPopWindow(Context context) {
        // Side by side is the default layout.
        this(context, LinearLayout.HORIZONTAL);
    }

    /**
     * Protected, so only subclasses choose the orientation.
     */
    protected StreamCodeSwitchPopWindow(Context context, int orientation) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(orientation);
        contentView.setBackgroundColor(0xCC000000);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            final int code = i;
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is marked before closing, so the popup already shows the choice the
                    // next time it opens.
                    setStreamCode(code);
                    dismiss();
                    if (streamCodeChangedListener != null) {
                        streamCodeChangedListener.onStreamCodeChanged(code);
                    }
                }
            });
            items[i] = item;
            contentView.addView(item);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, lets outside touches close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        // Being focusable lets the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // Code 0, HD, is marked until the owner sets another.
        setStreamCode(0);
    }

    public void setOnStreamCodeChangedListener(OnStreamCodeChangedListener listener) {
        this.streamCodeChangedListener = listener;
    }

    /**
     * Marks the current code; the selected label is blue, the others white.
     */
    public void setStreamCode(int streamCode) {
        // A code outside 0 to 1 leaves every entry white.
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(i == streamCode ? 0xFF49A6F6 : 0xFFFFFFFF);
        }
    }

    public int getPopupWidth() {
        // Unspecified specs give the natural size before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredWidth();
    }

    public int getPopupHeight() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return contentView.getMeasuredHeight();
    }
}

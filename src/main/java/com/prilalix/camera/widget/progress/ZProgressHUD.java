/*
 * Builds a dialog in code: a dark padded column holding an indeterminate ProgressBar and a message
 * label that stays hidden until setMessage gives it text. The static instance is reused while the
 * same Context object asks for it, and the caller shows and dismisses it.
 */
package com.prilalix.camera.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress box with a spinner and a message. getInstance hands out one dialog per context: a
 * screen asking again gets the same dialog back.
 */
public class ZProgressHUD extends Dialog {
    private static ZProgressHUD instance;
    private Context context;
    private TextView tvMessage;

    public static ZProgressHUD getInstance(Context context) {
        // Contexts are compared by reference. A different one replaces the static dialog without
        // dismissing the previous one here.
        if (instance == null || instance.context != context) {
            instance = new ZProgressHUD(context);
        }
        return instance;
    }

    public ZProgressHUD(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC333333);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setVisibility(View.GONE);
        layout.addView(tvMessage);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window leaves only the layout's own dark background visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside do not close it, but the back key still can, since cancelable keeps the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message hides the text, leaving only the spinner.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The spinner looks the same for every type.
     */
    public void setSpinnerType(int type) {
    }
}

/*
 * Shows download progress as a dialog with a message line, a horizontal bar and a percent line.
 * The constructor builds the views into a layout made by CustomDialog.newLayout. The owner then
 * updates the dialog through setContextMsg and setLodingProgress while the download runs. Touches
 * outside the dialog do not close it.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalix.camera.dialog.CustomDialog;

/**
 * Shows a cloud clip download: a message, a bar and the percent (0 to 100).
 */
public class DownCloudDialog extends Dialog {
    /**
     * Protected so that subclasses can append their own views below the percent line.
     */
    protected LinearLayout layout;
    private TextView tvMsg;
    private TextView tvProgress;
    private ProgressBar progressBar;

    public DownCloudDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout = CustomDialog.newLayout(context, pad, pad);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(0xFF333333);
        tvMsg.setGravity(Gravity.CENTER);
        layout.addView(tvMsg);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvProgress = new TextView(context);
        tvProgress.setTextColor(0xFF666666);
        tvProgress.setGravity(Gravity.CENTER);
        layout.addView(tvProgress);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // Sets the bar to 0 and the text to "0%", so the percent line is not blank before the
        // first update.
        setLodingProgress(0);
    }

    public void setLodingProgress(float progress) {
        // The cast truncates: 42.9 becomes 42 both on the bar and in the text.
        progressBar.setProgress((int) progress);
        tvProgress.setText((int) progress + "%");
    }

    public void setContextMsg(String msg) {
        tvMsg.setText(msg);
    }
}

/*
 * Assembles a fixed title, a version line, the log text and two buttons in code. Both buttons
 * dismiss before calling the listener. The listener is read at click time, so it may be set after
 * builder().
 */
package com.prilalix.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.dialog.CustomDialog;

/**
 * Tells of a new app version with its change log. builder() must be called first. Update closes
 * the dialog and calls onUploadOk; cancel closes it and calls onCancel.
 */
public class UpDateTipDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvVersion;
    private TextView tvLog;
    private Display display;
    private OnUpDateClickListener upDateClickListener;

    public interface OnUpDateClickListener {
        void onCancel();

        void onUploadOk();
    }

    public UpDateTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UpDateTipDialog builder() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = CustomDialog.newLayout(context, pad, pad / 2);
        // The title view is not kept, since its text never changes.
        CustomDialog.addTitle(layout, context.getString(R.string.app_newab_version));
        tvVersion = new TextView(context);
        tvVersion.setTextColor(0xFF666666);
        tvVersion.setGravity(Gravity.CENTER);
        layout.addView(tvVersion);
        tvLog = new TextView(context);
        tvLog.setTextColor(0xFF666666);
        tvLog.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(tvLog);
        // Index 0 is cancel and index 1 is update, the same order RuleAlertDialog uses for its
        // negative and positive buttons.
        TextView[] buttons = CustomDialog.addButtons(layout, pad, 0xFF999999);
        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling, so the dialog closes whatever the listener does,
                // including when no listener is set.
                dialog.dismiss();
                if (upDateClickListener != null) {
                    upDateClickListener.onCancel();
                }
            }
        });
        buttons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (upDateClickListener != null) {
                    upDateClickListener.onUploadOk();
                }
            }
        });
        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Same sizing as RuleAlertDialog: 80 percent of the display width, for example 576 pixels
        // on a 720-pixel-wide screen.
        lp.width = (int) (display.getWidth() * 0.8);
        return this;
    }

    public UpDateTipDialog setOnUpDateClickListener(OnUpDateClickListener listener) {
        this.upDateClickListener = listener;
        return this;
    }

    /**
     * Must follow builder(), because tvVersion is created there.
     */
    public void setVersionName(String versionName) {
        tvVersion.setText(versionName);
    }

    /**
     * Same precondition as setVersionName; line breaks in the string are shown as they are.
     */
    public void setLogInfo(String logInfo) {
        tvLog.setText(logInfo);
    }

    /**
     * Nothing is reset on show, so calling it again shows the same texts.
     */
    public void show() {
        dialog.show();
    }
}

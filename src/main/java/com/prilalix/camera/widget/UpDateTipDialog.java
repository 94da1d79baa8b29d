package com.prilalix.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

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
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad / 2);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(R.string.app_newab_version);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        tvVersion = new TextView(context);
        tvVersion.setTextColor(0xFF666666);
        tvVersion.setGravity(Gravity.CENTER);
        layout.addView(tvVersion);
        tvLog = new TextView(context);
        tvLog.setTextColor(0xFF666666);
        tvLog.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(tvLog);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = new TextView(context);
        btnCancel.setText(R.string.label_cancel);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setTextColor(0xFF999999);
        btnCancel.setPadding(0, pad / 2, 0, pad / 2);
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView btnOk = new TextView(context);
        btnOk.setText(R.string.label_ok);
        btnOk.setGravity(Gravity.CENTER);
        btnOk.setTextColor(0xFF49A6F6);
        btnOk.setPadding(0, pad / 2, 0, pad / 2);
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (upDateClickListener != null) {
                    upDateClickListener.onCancel();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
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
        lp.width = (int) (display.getWidth() * 0.8);
        return this;
    }

    public UpDateTipDialog setOnUpDateClickListener(OnUpDateClickListener listener) {
        this.upDateClickListener = listener;
        return this;
    }

    public void setVersionName(String versionName) {
        tvVersion.setText(versionName);
    }

    public void setLogInfo(String logInfo) {
        tvLog.setText(logInfo);
    }

    public void show() {
        dialog.show();
    }
}

package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

/**
 * Asks before the memory card is formatted. OK closes the dialog and calls OnClickOK.
 */
public class TFFormatDlg extends Dialog {
    private OnFormatLinstener formatLinstener;

    public interface OnFormatLinstener {
        void OnClickOK();
    }

    public TFFormatDlg(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(R.string.format_hard_disk);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        TextView tvMsg = new TextView(context);
        tvMsg.setText(R.string.goto_tf_card_format_information);
        tvMsg.setTextColor(0xFF666666);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, pad, 0, pad);
        layout.addView(tvMsg);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = new TextView(context);
        btnCancel.setText(R.string.label_cancel);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setTextColor(0xFF666666);
        btnCancel.setPadding(0, pad / 2, 0, pad / 2);
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView btnOk = new TextView(context);
        btnOk.setText(R.string.label_ok);
        btnOk.setGravity(Gravity.CENTER);
        btnOk.setTextColor(0xFF49A6F6);
        btnOk.setPadding(0, pad / 2, 0, pad / 2);
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (formatLinstener != null) {
                    formatLinstener.OnClickOK();
                }
            }
        });
    }

    public void setOnFormatLinstener(OnFormatLinstener linstener) {
        this.formatLinstener = linstener;
    }
}

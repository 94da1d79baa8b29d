package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.CountryCodeBean;

/**
 * Server area notice. Type 2 is the login case: it shows the account's area against the chosen
 * one, and OK calls onLoginDomainSucc; cancel only closes it.
 */
public class CoutryTipDialog extends Dialog {
    private TextView tvMsg;

    public interface OnSuccCallback {
        void onSucc(CountryCodeBean.AreasBean area);

        void onLoginDomainSucc();
    }

    public CoutryTipDialog(Context context, final int type, final OnSuccCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad / 2);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(R.string.tip_title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(0xFF666666);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(tvMsg);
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
                if (type == 2 && callback != null) {
                    callback.onLoginDomainSucc();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * serverName is the area the account was last used in, localName the one chosen on this phone.
     */
    public void setSeverDataLogin(String serverName, String localName) {
        tvMsg.setText(serverName + " / " + localName);
    }
}

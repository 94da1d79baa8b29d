package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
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
        LinearLayout layout = CustomDialog.newLayout(context, pad, pad / 2);
        CustomDialog.addTitle(layout, context.getString(R.string.tip_title));
        tvMsg = CustomDialog.addMessage(layout, pad / 2);
        TextView[] buttons = CustomDialog.addButtons(layout, pad, 0xFF999999);
        setContentView(layout);
        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons[1].setOnClickListener(new View.OnClickListener() {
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

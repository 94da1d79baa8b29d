/*
 * Shows a text-only dialog whose colour marks success or failure. The window background is
 * transparent, so only the text box's own tinted background shows. show(type, msg) sets the text
 * and colour before showing.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Short result notice: a message on a dark box, closed by its owner.
 */
public class IsOkDialog extends Dialog {
    private TextView tvMsg;

    public IsOkDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tvMsg = new TextView(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tvMsg.setPadding(pad, pad, pad, pad);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextColor(Color.WHITE);
        // Success colour by default, so a plain show() looks like a success notice.
        tvMsg.setBackgroundColor(0xCC333333);
        setContentView(tvMsg);
        if (getWindow() != null) {
            // Without this the system dialog frame would show around the dark text box.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * type 0 is a success notice, any other type a failure; both show the message.
     */
    public void show(int type, String msg) {
        tvMsg.setText(msg);
        // For example, type 0 gives dark grey, while type 1 or -1 gives the red tint.
        tvMsg.setBackgroundColor(type == 0 ? 0xCC333333 : 0xCCB03030);
        show();
    }
}

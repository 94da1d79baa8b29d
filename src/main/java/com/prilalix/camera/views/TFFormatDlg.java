/*
 * Builds a confirmation dialog from CustomDialog helpers: a title, a message and a row of two
 * buttons. The first button only closes the dialog. The second closes it and then calls the
 * listener set through setOnFormatLinstener.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.dialog.CustomDialog;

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
        LinearLayout layout = CustomDialog.newLayout(context, pad, pad);
        CustomDialog.addTitle(layout, context.getString(R.string.format_hard_disk));
        CustomDialog.addMessage(layout, pad).setText(R.string.goto_tf_card_format_information);
        // buttons[0] acts as cancel and buttons[1] as OK, as the handlers below show.
        TextView[] buttons = CustomDialog.addButtons(layout, pad, 0xFF666666);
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
                // The dialog closes before the callback. Without a listener, OK only closes it.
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

/*
 * Builds its views in code through the CustomDialog helpers. The setters only store text and set
 * show flags; show() turns the flags into visibility just before displaying. Setter order
 * therefore does not matter once builder() has run.
 */
package com.prilalix.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.dialog.CustomDialog;

/**
 * Two-button alert. builder() must be called before any setter or show, because it creates the
 * views and the dialog they use. A button shows only once its text or listener is set.
 */
public class RuleAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private Display display;
    /**
     * The four show flags are read only by setLayout at show time; builder() starts every view as
     * GONE.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public RuleAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is kept only to size the dialog to 80 percent of the screen width in
        // builder().
        display = windowManager.getDefaultDisplay();
    }

    public RuleAlertDialog builder() {
        // This is 16 dp in pixels, for example 48 at density 3; half of it is used for the smaller
        // gaps.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout lLayout_bg = CustomDialog.newLayout(context, pad, pad / 2);
        txt_title = CustomDialog.addTitle(lLayout_bg, null);
        txt_title.setVisibility(View.GONE);
        txt_msg = CustomDialog.addMessage(lLayout_bg, pad / 2);
        txt_msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txt_msg.setVisibility(View.GONE);
        // Index 0 becomes the negative button and index 1 the positive; both stay hidden until a
        // setter marks them.
        TextView[] buttons = CustomDialog.addButtons(lLayout_bg, pad, 0xFF999999);
        btn_neg = buttons[0];
        btn_pos = buttons[1];
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(lLayout_bg);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide display gives a width of 864.
        lp.width = (int) (display.getWidth() * 0.8);
        return this;
    }

    public RuleAlertDialog setTitle(String title) {
        // Both null and empty clear the text and the flag, so an earlier title is removed; setMsg
        // follows the same rule.
        if (title != null && !"".equals(title)) {
            showTitle = true;
            txt_title.setText(title);
        } else {
            showTitle = false;
            txt_title.setText("");
        }
        return this;
    }

    public RuleAlertDialog setMsg(String msg) {
        if (msg != null && !"".equals(msg)) {
            showMsg = true;
            txt_msg.setText(msg);
        } else {
            showMsg = false;
            txt_msg.setText("");
        }
        return this;
    }

    public RuleAlertDialog setMsg(int resId) {
        // An empty resource string hides the message, the same as an empty String.
        return setMsg(context.getString(resId));
    }

    public RuleAlertDialog setTitleAlignStyle(int gravity) {
        txt_title.setGravity(gravity);
        return this;
    }

    public RuleAlertDialog setMsgAlignStyle(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    /**
     * This calls the dialog directly, so calling it before builder() throws a
     * NullPointerException; the same holds for every setter here.
     */
    public RuleAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RuleAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public RuleAlertDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Null or empty text falls back to label_ok, so a shown button is never blank.
        btn_pos.setText(text == null || "".equals(text) ? context.getString(R.string.label_ok) : text);
        // Replaces any earlier listener. The wrapper runs the caller's listener first and then
        // always dismisses, so a listener cannot keep the dialog open.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public RuleAlertDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        showNegBtn = true;
        // Same rule as the positive button, with label_cancel as the default text.
        btn_neg.setText(text == null || "".equals(text) ? context.getString(R.string.label_cancel) : text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public RuleAlertDialog setNegativeBtnColor(int color) {
        btn_neg.setTextColor(color);
        return this;
    }

    public RuleAlertDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        dialog.setOnDismissListener(dismissListener);
        return this;
    }

    /**
     * Checks isShowing first, so it can be called whether or not the dialog is up.
     */
    public void setDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setLayout() {
        // With neither title nor message set, the default tip_title is shown so the dialog has
        // some text.
        if (!showTitle && !showMsg) {
            txt_title.setText(context.getString(R.string.tip_title));
        }
        // The title shows when it is set or when there is no message. Together with the default
        // above, a dialog is never empty. With only a message set, the title is hidden.
        txt_title.setVisibility(showTitle || !showMsg ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
    }

    /**
     * setLayout must run before dialog.show so that the flags set since builder() take effect.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}

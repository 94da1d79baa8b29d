/*
 * Builder-style wrapper around a one-button alert Dialog with an optional title and message.
 * builder() must run first, because it inflates the layout and creates the dialog that every other
 * method uses. The setters return this for chaining, and show() applies visibility from the
 * collected flags before displaying. When neither a title nor a message is set, a default tip
 * title is shown instead.
 */
package com.prilalix.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

public class RuleButAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private Display display;
    /**
     * Set by setTitle and setMsg and read only by setLayout at show time.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;

    public RuleButAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public RuleButAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rule_btn, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Stays hidden until setLayout makes it visible.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (TextView) view.findViewById(R.id.tv_btn);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog宽度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display width.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度


        return this;
    }

    public RuleButAlertDialog setTitle(String title) {
        // A null or empty title clears both the text and the flag, undoing an earlier title.
        if (title != null && !"".equals(title)) {
            showTitle = true;
            txt_title.setText(title);
        } else {
            showTitle = false;
            txt_title.setText("");
        }
        return this;
    }

    public RuleButAlertDialog setMsg(String msg) {
        if (msg != null && !"".equals(msg)) {
            showMsg = true;
            txt_msg.setText(msg);
        } else {
            showMsg = false;
            txt_msg.setText("");
        }
        return this;
    }


    /**
     * Requires builder() first, since the dialog is created there.
     */
    public RuleButAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RuleButAlertDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        // Only the exact empty string is replaced with label_ok; null is not replaced.
        if ("".equals(text)) {
            btn_neg.setText(context.getString(R.string.label_ok));
        } else {
            btn_neg.setText(text);
        }
        // The dialog is dismissed after the optional listener runs, so the listener cannot keep it
        // open.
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
    public RuleButAlertDialog setNegativeBtnColor(int res) {
        // Takes a color value, as setTextColor(int) expects, not a color resource id.
        btn_neg.setTextColor(res);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        dialog.setOnDismissListener(dismissListener);
    }

    public void setDis() {
        // Dismisses only a dialog that is currently showing.
        if (dialog.isShowing())
            dialog.dismiss();
    }


    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {

        dialog.setOnKeyListener(onKeyListener);
    }

    public void setCanceledOnTouchOutside(boolean b) {

        dialog.setCanceledOnTouchOutside(b);
    }

    /**
     * For example, setTitle("") with setMsg(null) leaves both flags false, so tip_title is shown.
     * Views are only ever made visible here, never hidden again.
     */
    private void setLayout() {
        if (!showTitle && !showMsg) {
            txt_title.setText(context.getString(R.string.tip_title));
            txt_title.setVisibility(View.VISIBLE);

        }
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {

            txt_msg.setVisibility(View.VISIBLE);
        }

    }




    public void show() {
        // Runs first so visibility reflects the latest setter calls.
        setLayout();
        dialog.show();
    }
}

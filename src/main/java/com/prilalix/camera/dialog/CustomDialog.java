package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.presenter.viewinface.NewNameBackView;

/**
 * The add-device and device-list dialogs, built in code:
 * an image tip closed by a tap, a confirmation whose OK calls onBtnCancelListener.onCancel, and a
 * name editor whose OK hands the trimmed new name to NewNameBackView.
 */
public class CustomDialog extends Dialog {
    private LinearLayout layout;
    private TextView tvMsg;
    private EditText etContent;
    private int pad;

    public interface onBtnCancelListener {
        void onCancel();
    }

    /**
     * Image tip: shows imageRes; a tap anywhere closes it.
     */
    public CustomDialog(Context context, int imageRes) {
        super(context);
        init(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Confirmation with cancel and OK; setTV sets its message.
     */
    public CustomDialog(Context context, int type, final onBtnCancelListener listener) {
        super(context);
        init(context);
        addTitle(layout, context.getString(R.string.tip_title));
        tvMsg = addMessage(layout, pad / 2);
        addButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Name editor. An empty title shows set_name, an empty hint set_hint_name; OK with an empty
     * name keeps the dialog open.
     */
    public CustomDialog(Context context, String title, String type, String hint, final NewNameBackView backView) {
        super(context);
        init(context);
        addTitle(layout, TextUtils.isEmpty(title) ? context.getString(R.string.set_name) : title);
        etContent = new EditText(context);
        etContent.setSingleLine(true);
        etContent.setHint(TextUtils.isEmpty(hint) ? context.getString(R.string.set_hint_name) : hint);
        layout.addView(etContent);
        addButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = etContent.getText().toString().trim();
                if (newName.isEmpty()) {
                    return;
                }
                if (backView != null) {
                    backView.newNameCallBack(newName);
                }
            }
        });
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout = newLayout(context, pad, pad / 2);
        setContentView(layout);
    }

    private void addButtons(View.OnClickListener okListener) {
        TextView[] buttons = addButtons(layout, pad, 0xFF999999);
        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons[1].setOnClickListener(okListener);
    }

    /**
     * The white, vertical body of the dialogs built in code.
     */
    public static LinearLayout newLayout(Context context, int pad, int bottomPad) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, bottomPad);
        return layout;
    }

    public static TextView addTitle(LinearLayout layout, CharSequence title) {
        TextView tvTitle = new TextView(layout.getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        return tvTitle;
    }

    /**
     * A centred message with vPad above and below it.
     */
    public static TextView addMessage(LinearLayout layout, int vPad) {
        TextView tvMsg = new TextView(layout.getContext());
        tvMsg.setTextColor(0xFF666666);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, vPad, 0, vPad);
        layout.addView(tvMsg);
        return tvMsg;
    }

    /**
     * The cancel / OK row at the foot of the dialogs built in code; returns cancel, then OK.
     */
    public static TextView[] addButtons(LinearLayout layout, int pad, int cancelColor) {
        LinearLayout row = new LinearLayout(layout.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView[] buttons = {addButton(row, R.string.label_cancel, cancelColor, pad),
                addButton(row, R.string.label_ok, 0xFF49A6F6, pad)};
        layout.addView(row);
        return buttons;
    }

    private static TextView addButton(LinearLayout row, int text, int color, int pad) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setPadding(0, pad / 2, 0, pad / 2);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTV(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void setContent(String content) {
        if (etContent != null) {
            etContent.setText(content);
            etContent.setSelection(etContent.getText().length());
        }
    }
}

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
        addTitle(context.getString(R.string.tip_title));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(0xFF666666);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(tvMsg);
        addButtons(context, new View.OnClickListener() {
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
        addTitle(TextUtils.isEmpty(title) ? context.getString(R.string.set_name) : title);
        etContent = new EditText(context);
        etContent.setSingleLine(true);
        etContent.setHint(TextUtils.isEmpty(hint) ? context.getString(R.string.set_hint_name) : hint);
        layout.addView(etContent);
        addButtons(context, new View.OnClickListener() {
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
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad / 2);
        setContentView(layout);
    }

    private void addTitle(String title) {
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
    }

    private void addButtons(Context context, View.OnClickListener okListener) {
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
                dismiss();
            }
        });
        btnOk.setOnClickListener(okListener);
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

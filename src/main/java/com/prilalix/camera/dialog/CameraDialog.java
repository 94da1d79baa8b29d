/*
 * Two-choice dialog: onCreate calls init, which inflates dialog_custom, binds a top option, a
 * bottom option and an exit icon, and wires their clicks. Tapping an option restyles both rows so
 * the chosen one gets the highlighted frame, icon and text color, then dismisses, and only then
 * reports the choice through OnCallback. The exit icon and touches outside close it without a
 * callback. setViewTop and setViewDown use views bound in init, so calling them before the dialog
 * is created throws NullPointerException.
 */
package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

public class CameraDialog extends Dialog {
    private Context context;
    LinearLayout top, down;
    ImageView ivTop, ivDown;
    TextView tvTop, tvDown;


    private Display display;
    OnCallback onCallback;

    public interface OnCallback {
        void ontopCall();

        void ondownCall();
    }

    /**
     * The callback must be non-null, since both option clicks call it without a check; the default
     * display is fetched here for the width set in init.
     */
    public CameraDialog(Context Context, OnCallback callback) {
        super(Context, R.style.Theme_dialog);
        this.context = Context;
        this.onCallback = callback;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(view);

        top = (LinearLayout) view.findViewById(R.id.dialog_top);
        down = (LinearLayout) view.findViewById(R.id.dialog_down);
        ivTop = (ImageView) view.findViewById(R.id.dialog_img_top);
        ivDown = (ImageView) view.findViewById(R.id.dialog_img_down);
        ImageView ivExit = (ImageView) view.findViewById(R.id.dialog_exit);
        tvTop = (TextView) view.findViewById(R.id.dialog_txt_top);
        tvDown = (TextView) view.findViewById(R.id.dialog_txt_down);


        ivExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles first and then dismisses, so the callback runs after the dialog is
                // already closing.
                setViewTop();
                dismiss();
                onCallback.ontopCall();
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewDown();
                dismiss();
                onCallback.ondownCall();
            }
        });
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 90% of the display width, truncated by the int cast: a 1081 px display gives
        // 972.9, stored as 972.
        lp.width = (int) (display.getWidth() * 0.9);

    }

    /**
     * Marks the top option as selected and the bottom one as unselected, swapping frames, icons
     * and text colors in one pass.
     */
    public void setViewTop() {
        top.setBackgroundResource(R.mipmap.frame_pre);
        down.setBackgroundResource(R.mipmap.frame);
        ivTop.setImageResource(R.mipmap.front_pre);
        ivDown.setImageResource(R.mipmap.against);
        tvTop.setTextColor(context.getResources().getColor(R.color.into_item));
        tvDown.setTextColor(context.getResources().getColor(R.color.login_int));

    }

    public void setViewDown() {
        top.setBackgroundResource(R.mipmap.frame);
        down.setBackgroundResource(R.mipmap.frame_pre);
        ivTop.setImageResource(R.mipmap.front);
        ivDown.setImageResource(R.mipmap.against_pre);
        tvTop.setTextColor(context.getResources().getColor(R.color.login_int));
        tvDown.setTextColor(context.getResources().getColor(R.color.into_item));

    }
}

/*
 * On/off choice dialog built like CameraDialog: onCreate runs init, which inflates
 * dialog_daylight, binds the top option (reported as onOnCall), the bottom option (onOffCall) and
 * an exit icon, and attaches lambda click handlers. A tap restyles both options, calls the
 * matching OnCallback method while the dialog is still showing, and then dismisses it. Exit and
 * outside touches only dismiss.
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

public class DayLightDialog extends Dialog {
    private Context context;
    LinearLayout top, down;
    ImageView ivTop, ivDown;
    TextView tvTop, tvDown;
    OnCallback onCallback;


    private Display display;

    public interface OnCallback {
        void onOnCall();

        void onOffCall();
    }


    /**
     * Both option handlers call the callback unconditionally, so it must not be null.
     */
    public DayLightDialog(Context Context, OnCallback callback) {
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

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_daylight, null);
        setContentView(view);

        top = (LinearLayout) view.findViewById(R.id.dialog_top);
        down = (LinearLayout) view.findViewById(R.id.dialog_down);
        ivTop = (ImageView) view.findViewById(R.id.dialog_img_top);
        ivDown = (ImageView) view.findViewById(R.id.dialog_img_down);
        ImageView ivExit = (ImageView) view.findViewById(R.id.dialog_exit);
        tvTop = (TextView) view.findViewById(R.id.dialog_txt_top);
        tvDown = (TextView) view.findViewById(R.id.dialog_txt_down);


        ivExit.setOnClickListener(v -> dismiss());
        top.setOnClickListener(v -> {
            setViewOn();
            // Here the callback runs before dismiss, unlike in CameraDialog, so the handler runs
            // while the dialog is still showing.
            onCallback.onOnCall();
            dismiss();
        });
        down.setOnClickListener(v -> {
            setViewoff();
            onCallback.onOffCall();
            dismiss();
        });
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 90% of the display width with the fraction dropped; for example, 720 px gives
        // 648.
        lp.width = (int) (display.getWidth() * 0.9);

    }

    /**
     * Highlights the on option and resets the off option; init must have run first, since this
     * uses the bound views.
     */
    public void setViewOn() {
        top.setBackgroundResource(R.mipmap.frame_pre);
        down.setBackgroundResource(R.mipmap.frame);
        ivTop.setImageResource(R.mipmap.set_icon_turnon_p);
        ivDown.setImageResource(R.mipmap.set_icon_turnoff);
        tvTop.setTextColor(context.getResources().getColor(R.color.into_item));
        tvDown.setTextColor(context.getResources().getColor(R.color.login_int));

    }

    /**
     * Mirror of setViewOn: the off option gets the pressed frame, its pressed icon and the
     * into_item color, while the on option gets the plain ones.
     */
    public void setViewoff() {
        top.setBackgroundResource(R.mipmap.frame);
        down.setBackgroundResource(R.mipmap.frame_pre);
        ivTop.setImageResource(R.mipmap.set_icon_turnon);
        ivDown.setImageResource(R.mipmap.set_icon_turnoff_p);
        tvTop.setTextColor(context.getResources().getColor(R.color.login_int));
        tvDown.setTextColor(context.getResources().getColor(R.color.into_item));

    }
}

/*
 * Shows a two-choice dialog with an upper and a lower row, each tied to one method of
 * OnPhoneCallback. Tapping a row restyles both rows so the tapped one looks selected, calls that
 * row's callback method, then closes the dialog. Views are inflated and wired in onCreate through
 * init, so setViewTop and setViewDown need init to have run first or their view fields are still
 * null. The default Display is captured in the constructor and used to set the window width to 90%
 * of the screen width.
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

public class PhoneDialog extends Dialog {

    /**
     * Used for inflating the layout and for resolving text colours in the two styling methods.
     */
    private Context context;
    LinearLayout top, down;
    TextView tvTop, tvDown;
    ImageView ivTop, ivDown;
    private Display display;
    /**
     * Must be non-null, because both row click handlers call it without checking.
     */
    OnPhoneCallback onCallback;

    public PhoneDialog(Context context, OnPhoneCallback onCallback) {
        super(context, R.style.Theme_dialog);
        this.context= context;
        this.onCallback= onCallback;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Captured once here, so the width set in init follows the screen size at construction
        // time.
        display = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_phone,null);
        setContentView(view);
        top= (LinearLayout) view.findViewById(R.id.dialog_top);
        down= (LinearLayout) view.findViewById(R.id.dialog_down);
        ivTop= (ImageView) view.findViewById(R.id.dialog_img_top);
        ivDown= (ImageView) view.findViewById(R.id.dialog_img_down);
        ImageView ivExit= (ImageView) view.findViewById(R.id.dialog_exit);
        tvTop= (TextView) view.findViewById(R.id.dialog_txt_top);
        tvDown= (TextView) view.findViewById(R.id.dialog_txt_down);
        // The exit icon only dismisses, so neither callback method fires when the user leaves this
        // way.
        ivExit.setOnClickListener(v -> dismiss());
        // Each row restyles first, then notifies, then dismisses; the top row maps to onphoneCall
        // and the bottom row to onTalkCall.
        top.setOnClickListener(v -> {
            setViewTop();
            onCallback.onphoneCall();
            dismiss();
        });
        down.setOnClickListener(v -> {
            setViewDown();
            onCallback.onTalkCall();
            dismiss();
        });
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080 px wide display gives a window width of 972 px.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
    }

    /**
     * Marks the top row selected with the pressed frame, the pressed phone icon and the into_item
     * colour, and gives the bottom row the plain frame, the unpressed voice icon and login_int;
     * setViewDown is its exact mirror.
     */
    public void setViewTop(){
        top.setBackgroundResource(R.mipmap.frame_pre);
        down.setBackgroundResource(R.mipmap.frame);
        ivTop.setImageResource(R.mipmap.set_icon_phone_pre);
        ivDown.setImageResource(R.mipmap.set_icon_voice_n);
        tvTop.setTextColor(context.getResources().getColor(R.color.into_item));
        tvDown.setTextColor(context.getResources().getColor(R.color.login_int));
    }

    public void setViewDown(){
        top.setBackgroundResource(R.mipmap.frame);
        down.setBackgroundResource(R.mipmap.frame_pre);
        ivTop.setImageResource(R.mipmap.set_icon_phone_n);
        ivDown.setImageResource(R.mipmap.set_icon_voice_pre);
        tvTop.setTextColor(context.getResources().getColor(R.color.login_int));
        tvDown.setTextColor(context.getResources().getColor(R.color.into_item));
    }

    public interface OnPhoneCallback{
        void onphoneCall();
        void onTalkCall();
    }

}

/*
 * Three-option dialog whose options report auto, open or close through OnCallback. The type passed
 * in picks one of two sets of texts and icons: setTitle shows the night texts when it is 0 and,
 * for any other value, the white-light title, tip, labels and icons. init binds the views and
 * wires clicks, but nothing here calls setTitle or any setView method, so callers apply them after
 * the dialog is created. setViewAuto, setViewOpen and setViewClose highlight one option with night
 * icons, and the methods ending in W do the same with the light icons.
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

public class EyeModelDialog extends Dialog {
    private Context context;
    LinearLayout auto, open, close;
    ImageView ivauto, ivopen, ivclose;
    TextView tvauto, tvopen, tvclose, dialogTiTtle, dialogTip;

    /**
     * Read only by setTitle: 0 selects the night texts, and every other value selects the
     * white-light texts and icons.
     */
    int mType;

    private Display display;

    OnCallback onCallback;

    public interface OnCallback {
        void onAutoCall();

        void onOpenCall();

        void onCloseCall();
    }

    /**
     * The callback must be non-null because every option click calls it directly.
     */
    public EyeModelDialog(Context Context, int type, OnCallback callback) {
        super(Context, R.style.Theme_dialog);
        this.context = Context;
        this.onCallback = callback;
        this.mType = type;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_eye, null);
        setContentView(view);
        ImageView ivExit = (ImageView) view.findViewById(R.id.dialog_exit);
        auto = (LinearLayout) view.findViewById(R.id.dialog_auto);
        open = (LinearLayout) view.findViewById(R.id.dialog_open);
        close = (LinearLayout) view.findViewById(R.id.dialog_off);
        ivauto = (ImageView) view.findViewById(R.id.dialog_img_auto);
        ivopen = (ImageView) view.findViewById(R.id.dialog_img_open);
        ivclose = (ImageView) view.findViewById(R.id.dialog_img_off);
        tvauto = (TextView) view.findViewById(R.id.dialog_txt_auto);
        tvopen = (TextView) view.findViewById(R.id.dialog_txt_open);
        tvclose = (TextView) view.findViewById(R.id.dialog_txt_off);
        dialogTiTtle = (TextView) view.findViewById(R.id.dialog_title);
        dialogTip = (TextView) view.findViewById(R.id.dialog_tro2);
        // A touch outside the dialog closes it like the exit icon does, without calling any
        // callback.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width becomes 90% of the display width, cut to an int: 1080 px gives 972.
        lp.width = (int) (display.getWidth() * 0.9);

        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike in CameraDialog, clicks here do not restyle the options; they dismiss first and
        // then call the callback, leaving highlighting to the caller.
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCallback.onAutoCall();
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCallback.onOpenCall();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCallback.onCloseCall();
            }
        });
    }

    /**
     * Highlights auto with the night icon set; all three image views are rewritten, so calling
     * this after setTitle with a nonzero type replaces the light icons with night ones.
     */
    public void setViewAuto() {
        auto.setBackgroundResource(R.mipmap.frame_pre);
        open.setBackgroundResource(R.mipmap.frame);
        close.setBackgroundResource(R.mipmap.frame);
        ivauto.setImageResource(R.mipmap.set_icon_night_auto_pre);
        ivopen.setImageResource(R.mipmap.set_icon_night_on);
        ivclose.setImageResource(R.mipmap.set_icon_night_off);
        tvauto.setTextColor(context.getResources().getColor(R.color.into_item));
        tvopen.setTextColor(context.getResources().getColor(R.color.login_int));
        tvclose.setTextColor(context.getResources().getColor(R.color.login_int));

    }

    /**
     * Same pattern with open selected: its frame, icon and text color use the pressed variants,
     * and the other two use the plain ones.
     */
    public void setViewOpen() {
        auto.setBackgroundResource(R.mipmap.frame);
        open.setBackgroundResource(R.mipmap.frame_pre);
        close.setBackgroundResource(R.mipmap.frame);
        ivauto.setImageResource(R.mipmap.set_icon_night_auto);
        ivopen.setImageResource(R.mipmap.set_icon_night_on_pre);
        ivclose.setImageResource(R.mipmap.set_icon_night_off);
        tvauto.setTextColor(context.getResources().getColor(R.color.login_int));
        tvopen.setTextColor(context.getResources().getColor(R.color.into_item));
        tvclose.setTextColor(context.getResources().getColor(R.color.login_int));

    }

    /**
     * Close is selected with night icons; like the other setView methods, this uses views bound in
     * init and throws NullPointerException before the dialog is created.
     */
    public void setViewClose() {
        auto.setBackgroundResource(R.mipmap.frame);
        open.setBackgroundResource(R.mipmap.frame);
        close.setBackgroundResource(R.mipmap.frame_pre);
        ivauto.setImageResource(R.mipmap.set_icon_night_auto);
        ivopen.setImageResource(R.mipmap.set_icon_night_on);
        ivclose.setImageResource(R.mipmap.set_icon_night_off_pre);
        tvauto.setTextColor(context.getResources().getColor(R.color.login_int));
        tvopen.setTextColor(context.getResources().getColor(R.color.login_int));
        tvclose.setTextColor(context.getResources().getColor(R.color.into_item));

    }

    /**
     * No-argument overload, separate from Dialog's setTitle(CharSequence) and setTitle(int); it
     * fills the title and tip views rather than the window title.
     */
    public void setTitle() {
        // For type 0 only the title and tip change, so the option labels and icons stay as they
        // were, from the layout or an earlier setView call.
        if (mType == 0) {
            dialogTiTtle.setText(context.getString(R.string.night_choose));
            dialogTip.setText(context.getString(R.string.night_mode));
        } else {
            dialogTiTtle.setText(context.getString(R.string.white1_title));
            dialogTip.setText(context.getString(R.string.white1_tip));
            tvauto.setText(context.getResources().getString(R.string.set_sw_0));
            tvopen.setText(context.getResources().getString(R.string.set_sw_1));
            tvclose.setText(context.getResources().getString(R.string.set_sw_2));

            // The icons set here are the unselected variants; a following setViewAutoW,
            // setViewOpenW or setViewCloseW marks the current choice.
            ivauto.setImageResource(R.mipmap.set_icon_light_infrared);
            ivopen.setImageResource(R.mipmap.set_icon_light_fullcolor);
            ivclose.setImageResource(R.mipmap.set_icon_light_capacity);
        }
    }


    /**
     * Light-set counterpart of setViewAuto: auto gets the pressed frame, the
     * set_icon_light_infrared_pre icon and the into_item color.
     */
    public void setViewAutoW() {
        auto.setBackgroundResource(R.mipmap.frame_pre);
        open.setBackgroundResource(R.mipmap.frame);
        close.setBackgroundResource(R.mipmap.frame);
        ivauto.setImageResource(R.mipmap.set_icon_light_infrared_pre);
        ivopen.setImageResource(R.mipmap.set_icon_light_fullcolor);
        ivclose.setImageResource(R.mipmap.set_icon_light_capacity);
        tvauto.setTextColor(context.getResources().getColor(R.color.into_item));
        tvopen.setTextColor(context.getResources().getColor(R.color.login_int));
        tvclose.setTextColor(context.getResources().getColor(R.color.login_int));

    }
    /**
     * Open is highlighted with the pressed full-color icon, and the other two revert to plain
     * frames, icons and the login_int color.
     */
    public void setViewOpenW() {
        auto.setBackgroundResource(R.mipmap.frame);
        open.setBackgroundResource(R.mipmap.frame_pre);
        close.setBackgroundResource(R.mipmap.frame);
        ivauto.setImageResource(R.mipmap.set_icon_light_infrared);
        ivopen.setImageResource(R.mipmap.set_icon_light_fullcolor_pre);
        ivclose.setImageResource(R.mipmap.set_icon_light_capacity);
        tvauto.setTextColor(context.getResources().getColor(R.color.login_int));
        tvopen.setTextColor(context.getResources().getColor(R.color.into_item));
        tvclose.setTextColor(context.getResources().getColor(R.color.login_int));

    }
    /**
     * Close is highlighted with the pressed capacity icon. These W methods change icons and colors
     * but not labels, so setTitle must have run for the light labels to show.
     */
    public void setViewCloseW() {
        auto.setBackgroundResource(R.mipmap.frame);
        open.setBackgroundResource(R.mipmap.frame);
        close.setBackgroundResource(R.mipmap.frame_pre);
        ivauto.setImageResource(R.mipmap.set_icon_light_infrared);
        ivopen.setImageResource(R.mipmap.set_icon_light_fullcolor);
        ivclose.setImageResource(R.mipmap.set_icon_light_capacity_pre);
        tvauto.setTextColor(context.getResources().getColor(R.color.login_int));
        tvopen.setTextColor(context.getResources().getColor(R.color.login_int));
        tvclose.setTextColor(context.getResources().getColor(R.color.into_item));

    }
}

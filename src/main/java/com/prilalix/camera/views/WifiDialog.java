/*
 * Shows a dialog with a device's Wi-Fi signal percentage and a checkbox-like toggle, and saves the
 * toggle for that device's serial when OK is pressed. The layout is built in onCreate, so textView
 * and ivCheck exist only once the dialog has been created, normally by its first show. setData
 * must not be called before that point.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.List;

public class WifiDialog extends Dialog {


    private Context context;
    private Display display;
    /**
     * Used as the preference key when the OK button saves the toggle.
     */
    String sn;
    private ImageView ivCheck;
    TextView textView;
    public WifiDialog(@NonNull Context context,String sn) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.sn=sn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_down, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow =  getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 70% of the display width, so a 1080 px wide screen gives 756 px.
        lp.width = (int) (display.getWidth() * 0.7);
        Button btn = (Button) view.findViewById(R.id.wifi_ok);
        this.textView = (TextView) view.findViewById(R.id.tv1);
        ivCheck = (ImageView) view.findViewById(R.id.wifi_check);
         // The toggle keeps its state in the view tag. "off" turns to "on" with the checked image,
         // and any other tag, including none, turns to "off".
         ivCheck.setOnClickListener(v -> {
             String tag = (String) ivCheck.getTag();
             if ("off".equals(tag)) {
                 ivCheck.setImageResource(R.mipmap.wifi_reminder_check_pre);
                 ivCheck.setTag("on");
             }else{
                 ivCheck.setImageResource(R.mipmap.wifi_reminder_check);
                 ivCheck.setTag("off");
             }
        });
        // The saved value is the opposite of the tag: a checked ("on") toggle writes "off" under
        // the devWifiSignal group for sn, and anything else writes "on".
        btn.setOnClickListener(v -> {
            dismiss();
           if( "on".equals(ivCheck.getTag())){
               SharedPreferUtils.write("devWifiSignal",sn,"off");
           }else{
               SharedPreferUtils.write("devWifiSignal",sn,"on");
           }

        });

    }

    /**
     * Text is set only when the list holds exactly one entry, and then the loop runs once. For a
     * signal of 72 the label string is followed by "72%". An empty list or a list of two or more
     * leaves the label unchanged.
     */
    public void setData(List<WifiSignBean> listWifi) {

        for (int i = 0; i < listWifi.size(); i++) {
            if (listWifi.size() == 1) {
                textView.setText(context.getString(R.string.wifi_str) +  listWifi.get(0).getParams().getWifiSignal() + "%");
            }
        }
    }

}

/*
 * Shows a wrap-content popup containing one number, the Wi-Fi signal value passed to setWifiSign.
 * The popup is focusable and outside-touchable. Its touch interceptor consumes ACTION_OUTSIDE
 * events so they do not reach the popup's default touch handling, and it passes every other event
 * through.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.R;

public class WifiStrengthPopWindow extends PopupWindow {


    private View mContentView ;
    private TextView wifiText;

    private LayoutInflater mInflater;

    Context mContext;


    public WifiStrengthPopWindow(Context context){

        super(context);
        mContext=context;

        mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mContentView=mInflater.inflate(R.layout.wifi_sign_item,null);

        wifiText=(TextView) mContentView.findViewById(R.id.wifi_text);
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty drawable is still a background, which PopupWindow uses to handle outside
        // touches and the back key.
        setBackgroundDrawable(new ColorDrawable());

        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_OUTSIDE){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the bare integer with no unit: 65 is displayed as "65".
     */
    public void setWifiSign(int sign){
        wifiText.setText(sign+"");
    }
}

/*
 * Shows two float readings and a tip text picked from a five-by-five grid of bands, and reports
 * the picked code to an optional listener. onCreateView inflates the layout once, then on each
 * call reads the readings and an online flag from the arguments and hands them to setWSLevel.
 * setWSLevel picks a case, setText turns it into a string resource, and setUiData or setUiSpecial
 * writes the widgets and calls the listener. An online flag of 0 is applied last, so its offline
 * background and 0 code override the normal display.
 */
package com.prilalix.camera.fragment.sensor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.LogUtil;

public class TemperatureFragment extends Fragment {

    private TextView tvWText,tvSText;
    private View view;
    private TextView tvWSTip;
    private RelativeLayout temTip;
    private TextView wUnit,sUnit;
    /**
     * Both stay 0 when there are no arguments or the keys are missing, which setWSLevel puts in
     * case 1.
     */
    float wd,sd;
    WSCallBackTipListener wsCallBackTipListener;
    /**
     * Only 0 triggers the offline step at the end of setWSLevel.
     */
    int online = 1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view and its child lookups are kept, so later calls reuse the same widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_temperature, null);
            tvWText= (TextView) view.findViewById(R.id.w_text);
            tvSText= (TextView) view.findViewById(R.id.s_text);
            tvWSTip= (TextView) view.findViewById(R.id.ws_tip);
             temTip= (RelativeLayout) view.findViewById(R.id.tem_tip);
             wUnit= (TextView) view.findViewById(R.id.w_unit);
             sUnit= (TextView) view.findViewById(R.id.s_unit);
        }
        // Read on every call, not only at first inflate, so the display is recomputed each time
        // the view is created.
        Bundle bundle= getArguments();
        if (bundle != null) {
             wd=bundle.getFloat("wd");
             sd=bundle.getFloat("sd");
            LogUtil.i("sdadsadasda",wd+",,,"+sd);
              online=bundle.getInt("online",1);
        }
        setWSLevel(wd,sd);
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
         return view;
    }

    /**
     * Picks a display case from the two readings. -500000 in both gives the empty case. -500000 in
     * one shows the other value with "/" beside it. Otherwise w and s each fall in one of five
     * bands, and the case is 5 × (w band − 1) + s band. Branches are tried in order, so a shared
     * edge goes to the lower band: w = 5 lands in band 1 and w = 18 in band 2. Example: w = 22 and
     * s = 45 give w band 3 and s band 3, so case 13. An s below 0 that is not -500000 matches no
     * branch. The view fields must already be set by onCreateView.
     */
    public  void setWSLevel(float w,float s){
         if (w==-500000&&s==-500000){
             setText(w,s,0);
        }else if (w!=-500000&&s==-500000) {
             setUiSpecial(w,s,0,"",1);
        }else if (w==-500000&&s!=-50000){
             setUiSpecial(w,s,0,"",0);
        }else if (w<=5&&0<=s&&s<20){
            setText(w,s,1);
        }else if (w<=5&&20<=s&&s<40){
            setText(w,s,2);
        }else if (w<=5&&40<=s&&s<60){
            setText(w,s,3);
        }else if (w<=5&&60<=s&&s<90){
            setText(w,s,4);
        }else if (w<=5&&90<=s){
            setText(w,s,5);
        }else if (5<=w&&w<=18&&0<=s&&s<20){
             setText(w,s,6);
        }else if (5<=w&&w<=18&&20<=s&&s<40){
            setText(w,s,7);
        }else if (5<=w&&w<=18&&40<=s&&s<60){
            setText(w,s,8);
        }else if (5<=w&&w<=18&&60<=s&&s<90){
            setText(w,s,9);
        }else if (5<=w&&w<=18&&90<=s){
            setText(w,s,10);
        }else if (18<=w&&w<=28&&0<=s&&s<20){
             setText(w,s,11);
        }else if (18<=w&&w<=28&&20<=s&&s<40){
            setText(w,s,12);
        }else if (18<=w&&w<=28&&40<=s&&s<60){
            setText(w,s,13);
        }else if (18<=w&&w<=28&&60<=s&&s<90){
            setText(w,s,14);
        }else if (18<=w&&w<=28&&90<=s){
            setText(w,s,15);
        }else if (28<w&&w<=35&&0<=s&&s<20){
            setText(w,s,16);
        }else if (28<w&&w<=35&&20<=s&&s<40){
            setText(w,s,17);
        }else if (28<w&&w<=35&&40<=s&&s<60){
            setText(w,s,18);
        }else if (28<w&&w<=35&&60<=s&&s<90){
            setText(w,s,19);
        }else if (28<w&&w<=35&&90<=s){
            setText(w,s,20);
        }else if (35<=w&&0<=s&&s<20){
            setText(w,s,21);
        }else if (35<=w&&20<=s&&s<40){
            setText(w,s,22);
        }else if (35<=w&&40<=s&&s<60){
            setText(w,s,23);
        }else if (35<=w&&60<=s&&s<90){
            setText(w,s,24);
        }else if (35<=w&&90<=s){
            setText(w,s,25);
        }
        // Runs after the banded display, so the offline background and a second callback with 0
        // replace what it set, while the values and tip text stay. With both readings at -500000,
        // the empty case is simply applied again.
        if (online==0){
            if (w==-500000&&s==-500000){
                setText(w,s,0);
            }else {
                temTip.setBackgroundResource(R.mipmap.live_pm_img_offline);
               if (wsCallBackTipListener!=null){
                    wsCallBackTipListener.sendWSTip(0);
                }
            }
        }

    }
    /**
     * Case 0 maps to an empty tip, and cases 1 to 25 map to the matching sensor_wX_Y string, where
     * X is the w band and Y the s band. The case number is passed on unchanged as the code for
     * setUiData, and any other value does nothing.
     */
    public  void setText(float w,float s,int value){
        switch (value) {
            case 0:  //nothing
                setUiData(w,s,0,"");
                break;
            case 1:
                setUiData(w,s,1,getString(R.string.sensor_w1_1));
                break;
            case 2:
                setUiData(w,s,2,getString(R.string.sensor_w1_2));
                break;
            case 3:
                setUiData(w,s,3,getString(R.string.sensor_w1_3));
                break;
            case 4:
                setUiData(w,s,4,getString(R.string.sensor_w1_4));
                break;
            case 5:
                setUiData(w,s,5,getString(R.string.sensor_w1_5));
                break;
            case 6:
                setUiData(w,s,6,getString(R.string.sensor_w2_1));
                break;
            case 7:
                setUiData(w,s,7,getString(R.string.sensor_w2_2));
                break;
            case 8:
                setUiData(w,s,8,getString(R.string.sensor_w2_3));
                break;
            case 9:
                setUiData(w,s,9,getString(R.string.sensor_w2_4));
                break;
            case 10:
                setUiData(w,s,10,getString(R.string.sensor_w2_5));
                break;
            case 11:
                setUiData(w,s,11,getString(R.string.sensor_w3_1));
                break;
            case 12:
                setUiData(w,s,12,getString(R.string.sensor_w3_2));
                break;
            case 13:
                setUiData(w,s,13,getString(R.string.sensor_w3_3));
                break;
            case 14:
                setUiData(w,s,14,getString(R.string.sensor_w3_4));
                break;
            case 15:
                setUiData(w,s,15,getString(R.string.sensor_w3_5));
                break;
            case 16:
                setUiData(w,s,16,getString(R.string.sensor_w4_1));
                break;
            case 17:
                setUiData(w,s,17,getString(R.string.sensor_w4_2));
                break;
            case 18:
                setUiData(w,s,18,getString(R.string.sensor_w4_3));
                break;
            case 19:
                setUiData(w,s,19,getString(R.string.sensor_w4_4));
                break;
            case 20:
                setUiData(w,s,20,getString(R.string.sensor_w4_5));
                break;
            case 21:
                setUiData(w,s,21,getString(R.string.sensor_w5_1));
                break;
            case 22:
                setUiData(w,s,22,getString(R.string.sensor_w5_2));
                break;
            case 23:
                setUiData(w,s,23,getString(R.string.sensor_w5_3));
                break;
            case 24:
                setUiData(w,s,24,getString(R.string.sensor_w5_4));
                break;
            case 25:
                setUiData(w,s,25,getString(R.string.sensor_w5_5));
                break;
        }
    }

    /**
     * Shows one reading and "/" for the other: show 1 keeps w, and any other value keeps s. It
     * then reports the given code. Unlike setUiData, it leaves the unit labels and the background
     * as they are.
     */
    private void setUiSpecial(float w, float s, int online, String strTxt, int show) {

    if (show==1){
        tvWText.setText(w+"");
        tvSText.setText("/");
    }else {
        tvWText.setText("/");
        tvSText.setText(s+"");
    }
    tvWSTip.setText(strTxt);
    if (wsCallBackTipListener!=null){
        wsCallBackTipListener.sendWSTip(online);
    }
}

    /**
     * Code 0 blanks both readings, the tip and the unit labels, and switches to the found
     * background. Any other code shows both readings and the tip. The code is then sent to the
     * listener either way.
     */
    private void setUiData(float w, float s, int online, String strTxt) {

        if (online==0){
            tvWText.setText("");
            tvSText.setText("");
            tvWSTip.setText("");
            wUnit.setText("");
            sUnit.setText("");
            temTip.setBackgroundResource(R.mipmap.live_pm_img_found);
        }else {
            tvWText.setText(w+"");
            tvSText.setText(s+"");
            tvWSTip.setText(strTxt);
        }

        if (wsCallBackTipListener!=null){
            wsCallBackTipListener.sendWSTip(online);
        }
    }
    /**
     * Receives 0 for the empty, one-value and offline cases, and otherwise the case number 1 to
     * 25.
     */
    public interface WSCallBackTipListener{
        void sendWSTip(int type);
    }

    /**
     * Keeps a single listener and replaces any earlier one. Passing null stops the reports.
     */
    public void  setWSListener(WSCallBackTipListener wsCallBackTipListener){
        this.wsCallBackTipListener=wsCallBackTipListener;
    }
}

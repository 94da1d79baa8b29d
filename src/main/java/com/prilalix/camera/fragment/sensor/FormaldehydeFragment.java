/*
 * Shows one formaldehyde reading passed in the arguments under "qqq". The value picks between a
 * pass and a fail background and text, and the chosen level is reported through
 * QCallBackTipListener. The view is built and filled once, then reused each time the fragment's
 * view is created.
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

public class FormaldehydeFragment extends Fragment {
    private RelativeLayout rlFh;
    private TextView qNumber;
    private TextView qText;
    private TextView qtip;
    private View view;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view==null){
            view= inflater.inflate(R.layout.fragment_formaldehyde, null);
            rlFh= (RelativeLayout) view.findViewById(R.id.rl_fh);
            qNumber= (TextView) view.findViewById(R.id.q_number);
            qText= (TextView) view.findViewById(R.id.q_text);
            qtip= (TextView) view.findViewById(R.id.q_tip);
            // Arguments must be set before the fragment is shown. A missing "qqq" key reads as
            // 0.0, which falls in the pass level.
            Bundle bundle = getArguments();
            float qValue = bundle.getFloat("qqq");
            LogUtil.i("qqq",qValue);
            setQlevel(qValue);
        }
        // A view can have only one parent, so the cached view is detached from its old parent
        // before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }
    public void setQlevel(float levelTip) {
        // The threshold is strict: 0.05 gives level 1 (pass), and exactly 0.07 gives level 2
        // (fail).
        if (levelTip < 0.07) {
            setText(levelTip, 1);
        } else {
            setText(levelTip, 2);
        }
    }

    public void setText(float number, int type) {
        switch (type) {
            case 1:

                rlFh.setBackgroundResource(R.mipmap.live_methanal_img_qualified);
                qNumber.setText(String.valueOf(number));
                qText.setText(getString(R.string.sensor_q_1));
                qtip.setText(R.string.sensor_q2);
                // Each level calls the listener directly, so setQTipListener must be called before
                // the view is created.
                qCallBackTipListener.sendQTip(1);
                break;
            case 2:

                rlFh.setBackgroundResource(R.mipmap.live_methanal_img_disqualified);
                qNumber.setText(String.valueOf(number));
                qText.setText(getString(R.string.sensor_q_2));
                qtip.setText(R.string.sensor_q1);
                qCallBackTipListener.sendQTip(2);
                break;
        }
    }
    public interface QCallBackTipListener {
        void sendQTip(int type);
    }
    QCallBackTipListener qCallBackTipListener;

    public void setQTipListener(QCallBackTipListener qCallBackTipListener) {
        this.qCallBackTipListener = qCallBackTipListener;
    }
}

/*
 * Shows one air reading from its arguments, either PM2.5 (pointType 1) or formaldehyde (pointType
 * 4). The value is mapped to a level that picks the background, description and tip text. The
 * value -500000 selects a blank placeholder state, and online set to 0 swaps in an offline
 * background. Each chosen level is passed to PmCallBackTipListener or QCallBackTipListener when
 * one is set. The view is inflated once, but the arguments are read and applied every time the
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

public class PmFragment extends Fragment{
    TextView pmNumber;
    TextView pmUnit;
    TextView pmText;
    TextView pmTip;
    RelativeLayout rlPm;
    float value;
    /**
     * These values stay in force when no arguments are set. Only online equal to 0 switches to the
     * offline background.
     */
    int online = 1;
    int pointType = 1;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null){
            view= inflater.inflate(R.layout.fragment_pm, null);
            pmNumber= (TextView) view.findViewById(R.id.pm_number);
            pmText= (TextView) view.findViewById(R.id.pm_text);
            pmTip= (TextView) view.findViewById(R.id.pm_tip);
            rlPm= (RelativeLayout) view.findViewById(R.id.rl_pm);
            pmUnit= (TextView) view.findViewById(R.id.pm_unit);
        }
        // Arguments are read on every call, not only when the view is first inflated. If a bundle
        // lacks "pointType", the type becomes 0 and neither branch below fills the display.
        Bundle bundle = getArguments();
        if (null!=bundle){
            value = bundle.getFloat("fmValue");
            pointType = bundle.getInt("pointType",0);
            online = bundle.getInt("online",1);
        }
        if (pointType==1){
            pmUnit.setText("PM2.5(μg/m³)");
            setLevel(value);
        }else if (pointType==4){
            pmUnit.setText(getString(R.string.sensor_qcn));
            setQlevel(value);
        }
        // A view can have only one parent, so the cached view is removed from its old parent
        // before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent!=null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * PM25
     */
    public void setLevel(float levelTip) {
        // Ranges are half-open. For example, 80 falls in 75 to under 115, giving level 3 and the
        // mild background. 250 itself is level 5, and only values above it are level 6. Negative
        // values other than -500000 match no branch.
        if (levelTip == -500000) {
            setText(levelTip, 0);
        } else if (0 <= levelTip && levelTip < 35) {
            setText(levelTip, 1);
        } else if (35 <= levelTip && levelTip < 75) {
            setText(levelTip, 2);
        } else if (75 <= levelTip && levelTip < 115) {
            setText(levelTip, 3);
        } else if (115 <= levelTip && levelTip < 150) {
            setText(levelTip, 4);
        } else if (150 <= levelTip && levelTip <= 250) {
            setText(levelTip, 5);
        } else if (levelTip > 250) {
            setText(levelTip, 6);
        }
        // The offline check runs after the level has been shown and reported. So for an offline
        // device the listener first gets the level and then 0, and only the background is replaced
        // while the number and texts stay.
        if (online == 0) {
            if (levelTip == -500000) {
                setText(levelTip, 0);
            } else {
                rlPm.setBackgroundResource(R.mipmap.live_pm_img_offline);
                if (pmCallBackTip != null) {
                    pmCallBackTip.sendPmTip(0);
                }
            }
        }
    }

    public void setText(float number, int type) {
        switch (type) {
            // Placeholder state. It clears every text, including the unit set in onCreateView, and
            // shows the live_pm_img_found background.
            case 0:
                pmNumber.setText("");
                pmText.setText("");
                rlPm.setBackgroundResource(R.mipmap.live_pm_img_found);
                pmTip.setText("");
                pmUnit.setText("");
                if (pmCallBackTip!=null){
                    pmCallBackTip.sendPmTip(0);
                }
                break;
            case 1:
                initData(number, getString(R.string.sensor_pm_1), R.mipmap.live_pm_img_good, R.string.senesor_pm_1,1);
                break;
            case 2:
                initData(number, getString(R.string.sensor_pm_2), R.mipmap.live_pm_img_fine, R.string.senesor_pm_2,2);
                break;
            case 3:
                initData(number, getString(R.string.sensor_pm_3), R.mipmap.live_pm_img_mild, R.string.senesor_pm_3,3);
                break;
            case 4:
                initData(number, getString(R.string.sensor_pm_4), R.mipmap.live_pm_img_moderate, R.string.senesor_pm_4,4);
                break;
            case 5:
                initData(number, getString(R.string.sensor_pm_5), R.mipmap.live_pm_img_severe, R.string.senesor_pm_5,5);
                break;
            case 6:
                initData(number, getString(R.string.sensor_pm_6), R.mipmap.live_pm_img_badly, R.string.senesor_pm_6,6);
                break;
        }
    }

    /**
     * Shared by PM levels 1 to 6. It sets the number, description, background and tip, then
     * reports pmtype to the listener if one is set.
     */
    private void initData(float number, String content,int resID,int resId1,int pmtype) {
        pmNumber.setText(String.valueOf(number));
        pmText.setText(content);
        rlPm.setBackgroundResource(resID);
        pmTip.setText(resId1);
        if (pmCallBackTip!=null){
            pmCallBackTip.sendPmTip(pmtype);
        }
    }

    PmCallBackTipListener pmCallBackTip;

    /**
     *
     *       0     正在获取
     *       1      安全
     *       2      良好
     *       3      轻度污染
     *       4      中度污染
     *       5      重度污染
     *       6      严重污染
     */
    public interface PmCallBackTipListener{
        void sendPmTip(int type);
    }

    public void setPmTipListener(PmCallBackTipListener pmCallBackTip){
        this.pmCallBackTip = pmCallBackTip;
    }

    /**
     *  甲醛数值显示
     */
    public void setQlevel(float levelTip) {
        // There is a single threshold. Below 0.07 is level 1 and anything higher, 0.07 included,
        // is level 2. -500000 is checked first so it does not fall into level 1.
        if (levelTip==-500000){
            setQCText(levelTip,0);
        }else if (levelTip < 0.07) {
            setQCText(levelTip, 1);
        } else {
            setQCText(levelTip, 2);
        }

        if (online==0){
            // For -500000 this calls the PM setText, so the placeholder is reported to the PM
            // listener rather than the formaldehyde one.
            if (levelTip==-500000){
                setText(levelTip,0);
            }else {
                rlPm.setBackgroundResource(R.mipmap.live_pm_img_offline);
                if (qCallBackTipListener!=null){
                    qCallBackTipListener.sendQTip(0);
                }
            }
        }
    }
    public void setQCText(float number, int type){
        switch (type) {
            case 0:
                pmNumber.setText("");
                pmText.setText("");
                rlPm.setBackgroundResource(R.mipmap.live_pm_img_found);
                pmTip.setText("");
                pmUnit.setText("");
                // As in the PM path, the listener is only called when one has been set.
                if (qCallBackTipListener!=null){
                    qCallBackTipListener.sendQTip(0);
                }
                break;
            case 1:

                // The formaldehyde levels reuse the PM views, putting the pass or fail background
                // and texts into the same number, text and tip fields.
                rlPm.setBackgroundResource(R.mipmap.live_methanal_img_qualified);
                pmNumber.setText(String.valueOf(number));
                pmText.setText(getString(R.string.sensor_q_1));
                pmTip.setText(R.string.sensor_q2);
                if (qCallBackTipListener!=null){
                    qCallBackTipListener.sendQTip(1);
                }
                break;
            case 2:

                rlPm.setBackgroundResource(R.mipmap.live_methanal_img_disqualified);
                pmNumber.setText(String.valueOf(number));
                pmText.setText(getString(R.string.sensor_q_2));
                pmTip.setText(R.string.sensor_q1);
                if (qCallBackTipListener!=null){
                    qCallBackTipListener.sendQTip(2);
                }
                break;
        }
    }
    public interface QCallBackTipListener{
        void sendQTip(int type);
    }
    QCallBackTipListener qCallBackTipListener;

    public void setQTipListener(QCallBackTipListener qCallBackTipListener){
        this.qCallBackTipListener = qCallBackTipListener;
    }
}

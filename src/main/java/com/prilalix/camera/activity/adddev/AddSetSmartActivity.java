/*
 * Sets motion-detection sensitivity, while a device is being added, for the device whose serial is
 * in Constants.sn. onCreate reads devType from the intent, tells MNJni whether the type is 10, and
 * sends a first setting: types 4, 10 and 11 go through MotionDetectManager at the current level,
 * and other types get a fixed JSON request over the message tunnel. Releasing the seek bar snaps
 * it to one of three levels, the go button sends the chosen level and closes the screen, and
 * onDestroy releases the manager.
 */
package com.prilalix.camera.activity.adddev;

import RENVERA.MNJni;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.MotionDetectManager;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;

/**
 * 安防设置
 */
public class AddSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {


    @Bind(R.id.sb_seekBar)
    SeekBar sbSeekBar;
    @Bind(R.id.add_smart_set_img)
    ImageView addSmartSetImg;
    @Bind(R.id.smart_tip)
    TextView smartTip;
    @Bind(R.id.smart_go)
    Button smartGo;

    MotionDetectManager motionDetectManager;
    /**
     * Sent as-is through MNJni.RequestWithMsgTunnel in onCreate, only for device types other than
     * 4, 10 and 11.
     */
    private final String setDynictrue =
            "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":" +
                    "\"MotionDetect[0].Enable\",\"table\":true,\"options\":\"\"},\"session\":1688997190,\"id\":69}";

    int devType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_set_smart);
        setTvTitle(getString(R.string.name_smart_4));
        devType = getIntent().getIntExtra("devType", 0);
        motionDetectManager = new MotionDetectManager(null);
        // Type 10 is the only value passed as false; every other value, including the default 0
        // when the extra is missing, passes true.
        if (devType == 10) {
            MNJni.SetDeviceVersionType(Constants.sn, false);
        } else {
            MNJni.SetDeviceVersionType(Constants.sn, true);
        }
        if (devType == 4 || devType == 10 || devType == 11) {
            setMotionPushLevel(level, Constants.sn);
        } else {
            MNJni.RequestWithMsgTunnel(Constants.sn, setDynictrue);
        }
        sbSeekBar.setOnSeekBarChangeListener(this);
    }

    @OnClick(R.id.smart_go)
    public void onClick() {
        // Constants.ISCLICK is a shared static flag: confirming here clears it, and onStop sets it
        // back to true.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
        }
        // Sends the level from the last snap, or 1 if the bar was never released, then closes the
        // screen.
        setMotionPushLevel(level, Constants.sn);
        finish();
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }

    /**
     * Only the preview image follows dragging: above 66 high, 34 to 66 medium, otherwise low.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The thresholds match onStopTrackingTouch, so the snapped positions 86, 50 and 14 show
        // the high, medium and low images.
        if (progress > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
        } else if (progress > 33) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_medium);
        } else {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_low);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sensitivity sent to the device; only 1, 50 or 100 is ever assigned, and it stays 1 until the
     * bar is first released.
     */
    private int level = 1;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("onStopTrackingTouch", "progress : " + seekBar.getProgress());
        // Example: releasing at 70 gives level 100 and moves the bar to 86, releasing at 40 gives
        // 50 and 50, and releasing at 33 or less gives 1 and 14; each branch copies the old
        // thumb's bounds onto the new thumb image.
        int progress = seekBar.getProgress();
        Rect oldRect = sbSeekBar.getThumb().getBounds();
        Drawable drawable;
        if (progress > 66) {
            level = 100;
            sbSeekBar.setProgress(86);
            drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            drawable.setBounds(oldRect);//必须设置图片大小，否则不显示
            sbSeekBar.setThumb(drawable);
        } else if (progress > 33) {
            level = 50;
            sbSeekBar.setProgress(50);
            drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            drawable.setBounds(oldRect);//必须设置图片大小，否则不显示
            sbSeekBar.setThumb(drawable);
        } else {
            level = 1;
            sbSeekBar.setProgress(14);
            drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            drawable.setBounds(oldRect);//必须设置图片大小，否则不显示
            sbSeekBar.setThumb(drawable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
    }

    /**
     * 设置推送等级
     */
    public void setMotionPushLevel(int level, String mDeviceSn) {
        // Same type split as onCreate; for other types the level becomes the Sensitivity value, so
        // level 50 yields "Sensitivity":50 inside the MotionPushLevel table.
        if (devType == 4 || devType == 10 || devType == 11) {
            motionDetectManager.setMotionDetectConfig(mDeviceSn, level, true);
        } else {
            String levelStr = "{\"id\":502,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionPushLevel\"," +
                    "\"table\":{\"Enable\":true,\"Sensitivity\":" + level + "}}}";
            MNJni.RequestWithMsgTunnel(mDeviceSn, levelStr);
        }
    }
}

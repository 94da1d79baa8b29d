/*
 * Screen for choosing a device's motion-detection sensitivity from three steps, sent as 1, 50 and
 * 100. The starting level comes from the "sensitivity" extra and is shown by setSensitivityView.
 * While the user drags, onProgressChanged recolours the labels and the image. On release,
 * onStopTrackingTouch snaps the slider to one of three positions, stores the level and sends it
 * through MotionDetectManager, using the per-channel NVR call for type 4 devices. Leaving by the
 * back key or the title back button returns the last level under result code 20. The set callbacks
 * report only failures.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.dev.config.DevSetInterface;
import com.dev.config.MotionDetectManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.ArrayList;

public class DevSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, BaseActivity.OnBackClickListener, DevSetInterface.MotionDetectCallBack {
    @Bind(R.id.sb_seekBar)
    SeekBar sbSeekBar;
    @Bind(R.id.add_smart_set_img)
    ImageView addSmartSetImg;
    @Bind(R.id.tv_low)
    TextView tvLow;
    @Bind(R.id.tv_moderate)
    TextView tvModerate;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    DevicesBean mDevice;
    MotionDetectManager motionDetectManager;

    private LoadingDialog loadingDialog;
    /**
     * Holds the last level loaded or sent. It is 1, 50 or 100 once setSensitivityView has run, and
     * -1 only before that.
     */
    int level = -1;
    /**
     * Channel used for NVR requests. It is read from the intent only for type 4 devices and
     * otherwise stays 0.
     */
    private int mChannelId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_smart_item);
        setTvTitle(getString(R.string.name_smart_4));
        mDevice = (DevicesBean) getIntent().getSerializableExtra("mDevice");
        mDevice.useCttInterface();
        level = getIntent().getIntExtra("sensitivity", -1);
        if (mDevice.getType() == 4) {
            mChannelId = getIntent().getIntExtra("channelId", 0);
        }
        motionDetectManager = new MotionDetectManager(this);
        // setSensitivityView runs before the listener is attached, which is why it calls
        // onProgressChanged itself to paint the starting labels.
        setSensitivityView();
        sbSeekBar.setOnSeekBarChangeListener(this);
        setBackClickListener(this);
    }

    //设置灵敏度
    public void setSensitivityView() {
        // The replacement thumb reuses the bounds of the current one, so it keeps the same size
        // and place.
        Rect rect = sbSeekBar.getThumb().getBounds();

        getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
        Drawable dr = null;
        // Any level other than 100 or 50, including the -1 default, falls to the low step and is
        // rewritten as 1.
        if (level == 100) {
            sbSeekBar.setProgress(86);
            level = 100;
            dr = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            // Passing the level rather than the progress still lands in the intended band: 100 is
            // above 66 (high), 50 is above 33 (medium), and 1 is low.
            onProgressChanged(null, level, true);
        } else if (level == 50) {
            sbSeekBar.setProgress(50);
            level = 50;
            dr = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            onProgressChanged(null, level, true);
        } else {
            sbSeekBar.setProgress(14);
            level = 1;
            dr = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            onProgressChanged(null, level, true);
        }
        dr.setBounds(rect);
        sbSeekBar.setThumb(dr);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The thresholds split progress into three bands, and the snapped positions 14, 50 and 86
        // fall in the low, medium and high band. The seekBar argument is never read, so the null
        // passed by setSensitivityView is harmless.
        if (i > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
            tvLow.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvModerate.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvHeight.setTextColor(ContextCompat.getColor(this, R.color.yellow_ffba57));
        } else if (i > 33) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_medium);
            tvLow.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvModerate.setTextColor(ContextCompat.getColor(this, R.color.green_89d146));
            tvHeight.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        } else {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_low);
            tvLow.setTextColor(ContextCompat.getColor(this, R.color.blue_49a6f6));
            tvModerate.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvHeight.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("DevSetSmartActivity", "progress : " + seekBar.getProgress()); // 获取 SeekBar 滑块的位置
        // The release point picks the band. For example, releasing at 70 sends 100 and parks the
        // thumb at 86; releasing at 20 sends 1 and parks it at 14.
        int progress = seekBar.getProgress();
        Rect rect = sbSeekBar.getThumb().getBounds();
        if (progress > 66) {
            // The request goes out before the slider moves. setProgress then fires
            // onProgressChanged, which repaints the labels for the snapped position.
            setMotionPushLevel(100);
            sbSeekBar.setProgress(86);
            // level is updated here without waiting for the device's reply, so the back result
            // carries it even if a later callback reports failure.
            level = 100;
            Drawable dr_thr = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            dr_thr.setBounds(rect);
            sbSeekBar.setThumb(dr_thr);
        } else if (progress > 33) {
            setMotionPushLevel(50);
            sbSeekBar.setProgress(50);
            level = 50;
            Drawable dr_thr = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            dr_thr.setBounds(rect);
            sbSeekBar.setThumb(dr_thr);
        } else {
            setMotionPushLevel(1);
            sbSeekBar.setProgress(14);
            level = 1;
            Drawable dr_thr = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            dr_thr.setBounds(rect);
            sbSeekBar.setThumb(dr_thr);
        }
    }

    /**
     * The parameter shadows the level field; the callers in this file pass 1, 50 or 100.
     */
    public void setMotionPushLevel(int level) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Type 4 devices take a list of per-channel entries, so this sends one entry for
        // mChannelId with detection switched on. Other devices take the level directly, with
        // detection enabled.
        if (mDevice.getType() == 4) {
            ArrayList<MotionDetect> motionDetectList = new ArrayList<>();
            MotionDetect motionDetect = new MotionDetect();
            motionDetect.setChannel(mChannelId);
            motionDetect.setMotionDetect(true);
            motionDetect.setSensitivity(level);
            motionDetectList.add(motionDetect);
            motionDetectManager.setNvrMotionDetectConfig(mDevice.getSn(), motionDetectList);
        } else {
            motionDetectManager.setMotionDetectConfig(mDevice.getSn(), level, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared Constants.isAbout flag whenever this screen pauses.
        Constants.isAbout = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key and the title back button (onBackClick) both return level under
        // result code 20 and finish, so the caller sees the same value either way. Returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("level", level);
            setResult(20, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("level", level);
        setResult(20, intent);
        finish();
    }

    /**
     * The interface requires the query callbacks, but this screen only sets the level, so they are
     * empty.
     */
    @Override
    public void onMotionDetectBack(MotionDetectBean bean) {
        ;
    }

    @Override
    public void onMotionDetectBackErr() {
        ;
    }

    @Override
    public void onNvrMotionDetectBack(MotionDetectNvrBean bean) {
        ;
    }

    @Override
    public void onNvrMotionDetectBackErr() {
        ;
    }

    @Override
    public void onSetMotionDetectBack(DevSetBaseBean bean) {
        // A reply whose result is false shows a failure toast; a true result passes silently apart
        // from dismissing the dialog.
        if (!bean.isResult()) {
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSetMotionDetectBackErr() {
        // A transport error shows a retry message, and the slider keeps its snapped position.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetNvrMotionDetectBack(DevSetMoreBaseBean bean) {
        // NVR replies are handled the same way as single-device replies.
        if (!bean.isResult()) {
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSetNvrMotionDetectBackErr() {
        // NVR transport errors get the same retry message as single-device ones.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }
}

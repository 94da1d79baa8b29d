/*
 * Lets the user pick one of three motion-detection push sensitivities for a device and syncs the
 * choice over the native message tunnel. onCreate sends a getConfig request with id 501, and the
 * reply arrives in OnEtsTunnel, which hands it to refreshUi to position the seek bar. Releasing
 * the seek bar snaps it to one of three positions and sends a setConfig request with id 502
 * carrying 1, 50 or 100. Leaving by the back key or the back button returns the last level to the
 * caller with result code 20.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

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

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.GetMotionPushLevelBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 智能检测的灵敏度控制界面
 */
public class Old_DevSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, IMNEtsTunnelFace, BaseActivity.OnBackClickListener {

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
    /**
     * Last level read from or sent to the device: 1, 50 or 100, or -1 if neither has happened,
     * which is then what the caller receives.
     */
    int level = -1;
    /**
     * Serial from the "devSn" extra; it addresses every tunnel request this screen sends.
     */
    String devSn = "";
    private LoadingDialog loadingDialog;
    /**
     * The id 501 is what refreshUi matches to recognise the reply to this request.
     */
    private final String getDynicPushLevel = "{\"id\":501,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionPushLevel\"}}";
    ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the request is queued lets the reply reach OnEtsTunnel; onResume
        // registers again and onPause unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);
        setView(R.layout.activity_smart_item);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setTvTitle(getString(R.string.name_smart_4));
        devSn = getIntent().getStringExtra("devSn");

        // 获取灵敏度
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // Shown until the first tunnel message arrives, which OnEtsTunnel dismisses.
        loadingDialog.show();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 请求移动侦测的上报灵敏度
                MNJni.RequestWithMsgTunnel(devSn, getDynicPushLevel);
            }
        });
        // refreshUi also calls onProgressChanged directly, so the label colors follow the device
        // value as well as user drags.
        sbSeekBar.setOnSeekBarChangeListener(this);
        setBackClickListener(this);

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress bands: above 66 is high, 34 to 66 is medium, and 0 to 33 is low. Each band
        // lights its own label and grays the other two.
        if (progress > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
            tvLow.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvModerate.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
            tvHeight.setTextColor(ContextCompat.getColor(this, R.color.yellow_ffba57));
        } else if (progress > 33) {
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
        LogUtil.i("Old_DevSetSmartActivity", "progress : " + seekBar.getProgress());
        int progress = seekBar.getProgress();
        // Read before setThumb so the replacement drawable can reuse the current thumb's position
        // and size.
        Rect oldRect = sbSeekBar.getThumb().getBounds();
        // Example: releasing at 70 sends Sensitivity 100 and snaps to 86, at 40 sends 50 and sets
        // 50, and at 10 sends 1 and snaps to 14. Each snapped value stays in the same band, so the
        // label colors do not change.
        if (progress > 66) {
            if (loadingDialog != null) {
                // The dialog stays up until the 502 reply, or any other tunnel message, reaches
                // OnEtsTunnel.
                loadingDialog.show();
            }
            // 100
            setMotionPushLevel(true, 100, devSn);
            sbSeekBar.setProgress(86);
            level = 100;
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            // 这里很重要,很重要,要不然可能会看不到图片的
            drawable.setBounds(oldRect);
            sbSeekBar.setThumb(drawable);
        } else if (progress > 33) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // 50
            setMotionPushLevel(true, 50, devSn);
            sbSeekBar.setProgress(50);
            level = 50;
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            // 这里很重要,很重要,要不然可能会看不到图片的
            drawable.setBounds(oldRect);
            sbSeekBar.setThumb(drawable);
        } else {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // 1
            setMotionPushLevel(true, 1, devSn);
            sbSeekBar.setProgress(14);
            level = 1;
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            // 这里很重要,很重要,要不然可能会看不到图片的
            drawable.setBounds(oldRect);
            sbSeekBar.setThumb(drawable);
        }
    }


    /**
     * 返回数据
     *
     * @param uuid
     * @param data   json 字符串
     * @param length
     */
    @Override
    public void OnEtsTunnel(String uuid, String data, int length) {
        // Any tunnel message, whatever its id, closes the loading dialog; only id 501 goes on to
        // change the screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.i("Old_DevSetSmartActivity", "uuid===" + uuid + "data====" + data);
        int id = 0;
        try {
            JSONObject dataJson = new JSONObject(data);
            LogUtil.i("OnEtsTunnel", data);
            // A reply without an integer id throws here and is only logged, leaving the screen as
            // it was.
            id = dataJson.getInt("id");
            refreshUi(id, dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GetMotionPushLevelBean stringToMotionPushLevel(String string) {
        GetMotionPushLevelBean bean = null;
        try {
            // Returns null when Gson cannot parse the text, which refreshUi treats as a failed
            // read.
            bean = new Gson().fromJson(string, GetMotionPushLevelBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    private void refreshUi(final int id, final JSONObject dataJson) {
        // Widget changes are posted to the main thread so they work whichever thread delivered the
        // tunnel message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (id) {
                    case 501:
                        GetMotionPushLevelBean levelBean = stringToMotionPushLevel(dataJson.toString());
                        if (levelBean != null && levelBean.getParams() != null && levelBean.getParams().getTable() != null) {
                            // 获取成功
                            int sensitivity = levelBean.getParams().getTable().getSensitivity();
                            Rect oldRect = sbSeekBar.getThumb().getBounds();
                            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
                            // Only the exact values 100 and 50 map to high and medium; any other
                            // sensitivity, such as 30, is shown as low with level 1.
                            if (sensitivity == 100) {
                                sbSeekBar.setProgress(86);
                                level = 100;
                                drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
                                // Passing level rather than the bar position still picks the right
                                // colors: 100 lands in the high band, 50 in medium and 1 in low.
                                onProgressChanged(null, level, true);
                            } else if (sensitivity == 50) {
                                sbSeekBar.setProgress(50);
                                level = 50;
                                drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
                                onProgressChanged(null, level, true);
                            } else {
                                sbSeekBar.setProgress(14);
                                level = 1;
                                drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
                                onProgressChanged(null, level, true);
                            }
                            // 这里很重要,很重要,要不然可能会看不到图片的
                            drawable.setBounds(oldRect);
                            sbSeekBar.setThumb(drawable);
                        } else {
                            // 数据异常
                            LogUtil.i("Old_DevSetSmartActivity", "=== 获取移动侦测的上报频率失败 ==");
                        }
                        break;

                }
            }
        });
    }

    /**
     * Builds the setConfig JSON by concatenation: enble true and level 50 give table
     * {"Enable":true,"Sensitivity":50} under request id 502. The send runs on a pool thread and
     * returns at once, and no reply is awaited here.
     */
    public void setMotionPushLevel(boolean enble, int level, String mDeviceSn) {
        final String pushLevel = "{" +
                "\"id\":502," +
                "\"method\":\"configManager.setConfig\"," +
                "\"params\":{" +
                "\"name\":\"MotionPushLevel\"," +
                "\"table\":{" +
                "\"Enable\":" +
                enble +
                "," +
                "\"Sensitivity\":" +
                level +
                "" +
                "}" +
                "}" +
                "}";
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 设置移动侦测的上报灵敏度
                MNJni.RequestWithMsgTunnel(mDeviceSn, pushLevel);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops tunnel messages from reaching this screen while it is paused, and resets the
        // shared Constants.isAbout flag to false.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        Constants.isAbout = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and dropped here so the dialog cannot outlive the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // The back key returns the level and finishes; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("level", level);
            // Result code 20 with the "level" extra, the same as in onBackClick, so both exits
            // report the same way.
            setResult(20, intent);

            finish();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("level", level);
        setResult(20, intent);

        finish();
    }
}

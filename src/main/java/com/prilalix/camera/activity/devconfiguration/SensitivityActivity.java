/*
 * Receives the whole current push config through the intent and shows only its sensitivity level,
 * as three check marks. A tap sends the complete config again through DevPushconfigHelper with
 * only the level replaced. The chosen level is kept in setSensitivity until the helper reports
 * success. On success the level is shown, returned as "sensitivity" with RESULT_OK, and the screen
 * finishes. On failure the old level stays and a toast shows the helper's message or a default
 * text.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.DevpushConfigBean;
import com.prilalix.camera.presenter.DevPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.DevPushconfigView;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.ArrayList;

/**
 * Picks the push sensitivity (1 high, 2 medium, 3 low). The callers pass the rest of the push
 * config, so the whole config is sent again with the new level. Answers with "sensitivity".
 */
public class SensitivityActivity extends BaseActivity implements DevPushconfigView, View.OnClickListener {

    ImageView ivHigh;
    ImageView ivCenter;
    ImageView ivLow;

    private String devSn;
    /**
     * These flags are read once from the intent and sent back unchanged with every level. If a
     * caller leaves one out, false is sent for it.
     */
    private boolean subType3Open;
    private boolean subType4Open;
    private boolean alarmType8Open;
    private boolean alarmType11Open;
    private boolean alarmType12Open;
    private boolean alarmType256Open;
    private int sensitivity;
    private int sleepenable;
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepTimeRange;
    private int setSensitivity;
    private DevPushconfigHelper devPushCfgHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sensitivity);
        setTvTitle(getString(R.string.sensitivity_title));
        ivHigh = (ImageView) findViewById(R.id.iv_sensitivity_high);
        ivCenter = (ImageView) findViewById(R.id.iv_sensitivity_center);
        ivLow = (ImageView) findViewById(R.id.iv_sensitivity_low);
        findViewById(R.id.rl_sensitivity_high).setOnClickListener(this);
        findViewById(R.id.rl_sensitivity_center).setOnClickListener(this);
        findViewById(R.id.rl_sensitivity_low).setOnClickListener(this);

        Intent intent = getIntent();
        devSn = intent.getStringExtra("devSn");
        subType3Open = intent.getBooleanExtra("subType3Open", false);
        subType4Open = intent.getBooleanExtra("subType4Open", false);
        alarmType8Open = intent.getBooleanExtra("alarmType8Open", false);
        alarmType11Open = intent.getBooleanExtra("alarmType11Open", false);
        alarmType12Open = intent.getBooleanExtra("alarmType12Open", false);
        alarmType256Open = intent.getBooleanExtra("alarmType256Open", false);
        // Defaults to 1, high, when the caller passes no level.
        sensitivity = intent.getIntExtra("sensitivity", 1);
        sleepenable = intent.getIntExtra("sleepenable", 0);
        // The range list is sent as it is. A missing extra becomes an empty list, so the helper is
        // never handed null.
        sleepTimeRange = (ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean>) intent.getSerializableExtra("sleepTimeRange");
        if (sleepTimeRange == null) {
            sleepTimeRange = new ArrayList<>();
        }
        devPushCfgHelper = new DevPushconfigHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        showSensitivity();
    }

    private void showSensitivity() {
        // High is the fallback mark: any value other than 2 or 3, such as 0 or 5, shows high as
        // checked, so exactly one mark is always set.
        ivHigh.setImageResource(sensitivity != 2 && sensitivity != 3 ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
        ivCenter.setImageResource(sensitivity == 2 ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
        ivLow.setImageResource(sensitivity == 3 ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sensitivity_high:
                setLevel(1);
                break;
            case R.id.rl_sensitivity_center:
                setLevel(2);
                break;
            case R.id.rl_sensitivity_low:
                setLevel(3);
                break;
            default:
                break;
        }
    }

    private void setLevel(int level) {
        // The shown sensitivity changes only in onSetDevCfgSuc, so a failed request leaves the old
        // mark in place.
        setSensitivity = level;
        loadingDialog.show();
        // Every argument except level is the value the caller passed in, so the rest of the config
        // is sent back unchanged.
        devPushCfgHelper.setDevPushV3Config(devSn, 0, subType3Open, subType4Open, alarmType8Open,
                alarmType11Open, alarmType12Open, alarmType256Open, level, sleepenable, sleepTimeRange);
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean response) {

    }

    @Override
    public void onGetDevCfgFailed(String msg) {

    }

    @Override
    public void onSetDevCfgSuc() {
        loadingDialog.dismiss();
        // Copies the pending level. For example, tapping low gives 3, which is shown and returned
        // as "sensitivity" = 3.
        sensitivity = setSensitivity;
        showSensitivity();
        Intent data = new Intent();
        data.putExtra("sensitivity", sensitivity);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        // A null message falls back to the generic failure text.
        ToastUtils.MyToastCenter(msg == null ? getString(R.string.set_camera_fied) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        // The helper is released after the dialog is dismissed, when the screen is destroyed.
        devPushCfgHelper.onDestory();
    }
}

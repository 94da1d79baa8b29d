/*
 * Drives a device firmware upgrade over a message tunnel. initView reads the package details from
 * the intent and fills the labels, and can start a keep-alive loop. Confirming the dialog in
 * update sends the upgrade request, replaces the keep-alive with a 1.3-second status poll and
 * shows a progress dialog with a 350-second countdown. Replies with id 192 come back through
 * OnEtsTunnel, and refreshUi2 updates the dialog and ends the screen on success or on a failure
 * state; the countdown ends it if no outcome arrives. The register call in onCreate is paired with
 * unregister in onDestroy.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.UpFirmCallbackBean;
import com.prilalix.camera.utils.CountDownTimerUtils;
import com.prilalix.camera.utils.ExceptionsOperator;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.MTimerTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Old_DevSetUpFirmActivity extends BaseActivity implements MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener, IMNEtsTunnelFace {

    private String TAG = Old_DevSetUpFirmActivity.class.getSimpleName();
    @Bind(R.id.start_updata)
    Button startUpdata;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_ver)
    TextView tvCurrentVer;
    @Bind(R.id.tv_upver)
    TextView tvLatestVer;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    private String sn;// 设备sn
    private String _devName;
    private String _devCurrentVer;
    private String _devlatestVer;
    private String _devDesc;
    private ProgressDialog pDialog;
    private String pPkgUrl;
    private String pszPkgMD5;
    private long lPkgSize;
    String keeplive;
    /**
     * Keep-alive request, sent repeatedly only while the keep-alive loop from initView runs.
     */
    String keeplives = "{\"id\":18,\"method\":\"magicBox.keepalive\",\"params\":{}}";

    /**
     * Last progress value the device reported; onFinish of the countdown uses a value below 100 to
     * decide that the upgrade failed.
     */
    private int downloadProgress = 0;//下载进度

    private boolean upFinished = false;//是否升级完成;
    /**
     * True from confirming the upgrade until a success, failure or null state arrives; while true,
     * both back paths show a toast instead of leaving.
     */
    private boolean updataState = false;//是否升级中
    /**
     * Reset to 0 each time the reported progress changes.
     */
    private int timerover = 0;
    /**
     * Runs the blocking tunnel calls off the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * The ids 192 and 193 let replies be matched to requests; OnEtsTunnel acts only on 192.
     */
    private static final String getUpdateStatus = "{\"method\":\"upgrader.getState\",\"params\":\"\",\"id\":192}";//获取固件升级状态 192
    private static final String getUpdateStatusDone = "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";//升级完成重启 193
    MTimerTask mTimerTask;
    MTimerTask mRingTimerTask;

    /**
     * 350000 ms in total with a tick every 1000 ms; showProgress starts it.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(350000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!Old_DevSetUpFirmActivity.this.isFinishing()) {
                // For example, 123456 ms left gives "123s", which is passed to setRight.
                String renzhen = (millisUntilFinished / 1000) + "s";
                setRight(renzhen);
            }
            // Cancelling once the activity is finishing stops ticks from reaching a closed screen.
            if (Old_DevSetUpFirmActivity.this.isFinishing()) {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (downloadProgress < 100) {
                LogUtil.i("Connect", "没有升级成功");
                ToastUtils.MyToast(getString(R.string.st_device_update_prompt_fail));
            }
            if (mTimerTask != null) {
                mTimerTask.stopPostDelay();
            }
            destroyActivitys();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_update_firmware);
        setTvTitle(getString(R.string.st_volume_update));
        setBackClickListener(this);
        initView();
        mTimerTask = new MTimerTask(this);
        // Replies from the device arrive in OnEtsTunnel only while this registration is in place.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (mRingTimerTask != null) {
            mRingTimerTask.stopPostDelay();
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    private void initView() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            _devName = intent.getStringExtra("dev_name");
            _devCurrentVer = intent.getStringExtra("ver");
            _devlatestVer = intent.getStringExtra("upver");
            _devDesc = intent.getStringExtra("file_desc");
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            // The size is read as an int extra and falls back to 0 when absent.
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");
            keeplive = intent.getStringExtra("keeplive");

            // Only when the caller passes exactly "keeplive" is one keep-alive sent at once and
            // then every 5000 ms, until update stops it.
            if (keeplive != null && "keeplive".equals(keeplive)) {
                LogUtil.i("Update", "zhibojinlia ");
                MNJni.RequestWithMsgTunnel(sn, keeplives);
                mRingTimerTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                    @Override
                    public void OnTimerRun() {
                        MNJni.RequestWithMsgTunnel(sn, keeplives);
                    }

                    @Override
                    public void OnTimerFinished() {

                    }

                });
                mRingTimerTask.postDelayed(5000, 0);
            }
            LogUtil.i("dddddd", sn + "," + pPkgUrl + "," + pszPkgMD5 + "," + lPkgSize);

            // The description carries literal backslash-r-backslash-n text, which is turned into
            // real newlines, so "A\r\nB" shows on two lines; null is passed to setText unchanged.
            if (_devDesc != null && _devDesc.contains("\\r\\n")) {
                tvDesc.setText(_devDesc.replace("\\r\\n", "\n"));
            } else {
                tvDesc.setText(_devDesc);
            }
            tvName.setText(_devName);
            tvCurrentVer.setText(_devCurrentVer);
            tvLatestVer.setText(_devlatestVer);
        }
    }

    @Override
    public void onBackClick() {
        // During an upgrade, the back action shows a toast instead of closing the screen.
        if (updataState) {
            ToastUtils.MyToast(getString(R.string.update_fire));
        } else {
            finish();
        }

    }

    @OnClick(R.id.start_updata)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_updata:
                // When devType is 2 and the value stored under this sn is 10 (80 if nothing is
                // stored), the upgrade is refused with the same toast.
                if (HomeActivity.devType == 2 && SharedPreferUtils.read_int("door_power_share", sn, 80) == 10) {
                    ToastUtils.MyToast(getString(R.string.update_fire));
                } else {
                    update();
                }
                break;
        }
    }

    @Override
    public void OnTimerRun() {
        LogUtil.i(TAG, "========AAAAAAAA   间隔1.3秒钟查询一次   =================");
        MNJni.RequestWithMsgTunnel(sn, getUpdateStatus);
    }

    @Override
    public void OnTimerFinished() {

    }

    @Override
    public void OnEtsTunnel(String pDstStreamID, final String pszMsg, final int size) {
        LogUtil.i(TAG, "onReq OnEtsTunnel data | " + pszMsg + "," + pDstStreamID + ";" + size);
        try {
            Gson gson = new Gson();
            UpFirmCallbackBean upFirmCallbackBean = gson.fromJson(pszMsg, UpFirmCallbackBean.class);
            if (upFirmCallbackBean.getId() == 192) {
                if (!upFirmCallbackBean.isResult()) {
                    mTimerTask.stopPostDelay();
                } else {
                    refreshUi2(upFirmCallbackBean);
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void refreshUi2(UpFirmCallbackBean upFirmCallbackBean) {
        // Runs on the UI thread because it touches the dialog and the state fields.
        runOnUiThread(() -> {
            int staProgress = upFirmCallbackBean.getParams().getProgress();
            String status = upFirmCallbackBean.getParams().getState();

            if (downloadProgress != staProgress) {
                downloadProgress = staProgress;
                timerover = 0;
            }
            // pDialog stays null until showProgress, so a reply that arrives earlier changes
            // nothing on screen.
            if (pDialog != null) {
                // The bar stays indeterminate until the first positive progress value.
                if (staProgress > 0) {
                    pDialog.setIndeterminate(false);
                }
                pDialog.setProgress(staProgress);

//                Preparing 等待升级，Downloading 正在下载，Upgrading 正在升级，Succeeded 升级成功，
//                Invalid 包内容不正确，Failed 升级失败，Cancelled 被取消（暂时不用），
//                NotEnoughMemory 内存不够，FileUnmatch 系统和升级包不匹配
                if ("Preparing".equals(status)) {
                    pDialog.setTitle(getResources().getString(R.string.downding_devFirm));
                } else if ("Downloading".equals(status)) {
                    pDialog.setTitle(getResources().getString(R.string.downding_devFirm));
                } else if ("Upgrading".equals(status)) {
                    pDialog.setTitle(getResources().getString(R.string.up_devFirm));
                } else if ("Succeeded".equals(status)) {
                    // Returning here skips the failure checks below.
                    initGosucc();
                    return;
                }
                LogUtil.i(TAG, "downloadProgress | " + downloadProgress);
                // Upgrading with progress 100, for example {"state":"Upgrading","progress":100},
                // is also treated as success.
                if ("Upgrading".equals(status) && staProgress == 100) {
                    LogUtil.i(TAG, "staProgress | " + staProgress);
                    initGosucc();
                } else if (status == null) {
                    upFinished = true;
                    updataState = false;
                } else if (failStatus(status)) {
                    mTimerTask.stopPostDelay();
                    upFinished = true;
                    updataState = false;
                    LogUtil.i(TAG, "st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败" + getString(R.string.st_device_update_prompt_fail));
                    ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));
                    destroyActivitys();
                }
            }
        });

    }

    /**
     * On success, sends the reboot request (id 193) on the pool, stops the poll, clears the flags,
     * closes the dialog and closes the screens 2000 ms later. It needs pDialog to have been
     * created by showProgress.
     */
    private void initGosucc() {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, getUpdateStatusDone);
            }
        });
        mTimerTask.stopPostDelay();
        upFinished = true;
        updataState = false;
        pDialog.setProgress(100);
        pDialog.dismiss();
        ToastUtils.MyToast(getResources().getString(R.string.update_success));
        new Handler().postDelayed(() -> destroyActivitys(), 2000);
    }


    /**
     * Finishes the two other settings screens through their static instances, when they exist, and
     * then this one.
     */
    private void destroyActivitys() {
        if (Old_DevCameraSetActivity.getInstance() != null) {
            Old_DevCameraSetActivity.getInstance().finish();
        }
        if (Old_DevSetMainActivity.getInstance() != null) {
            Old_DevSetMainActivity.getInstance().finish();
        }
        finish();
    }

    /**
     * Shows a confirmation dialog. OK sets the upgrading flag, runs the upgrade request and then
     * one immediate state query on the pool, stops the keep-alive, starts the 1.3-second poll and
     * shows the progress dialog. An exception while building the dialog is only logged.
     */
    public void update() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.fire_go));
            builder.setMessage(getString(R.string.fireto));
            builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updataState = true;
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.FirmwareUpgradeRequest(sn, pPkgUrl, lPkgSize, pszPkgMD5);
                            MNJni.RequestWithMsgTunnel(sn, getUpdateStatus);
                        }
                    });

                    if (mRingTimerTask != null) {
                        mRingTimerTask.stopPostDelay();
                    }
                    mTimerTask.postDelayed(1300, 0);
                    showProgress();
                    LogUtil.i("Update","dddddddddd");
                }
            });
            builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            LogUtil.e(TAG, ExceptionsOperator.getExceptionInfo(e));
        }
    }

    /**
     * Builds a horizontal progress dialog that the user cannot cancel, so only a reply or the
     * countdown can close it, and starts the countdown.
     */
    public void showProgress() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle(getResources().getString(R.string.st_download_data));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(true);
            pDialog.show();
            countDownTimerUtils.start();
        } catch (Exception e) {
            LogUtil.e(TAG, ExceptionsOperator.getExceptionInfo(e));
        }
    }

    //    Preparing 等待升级，Downloading 正在下载，Upgrading 正在升级，Succeeded 升级成功，
// Invalid 包内容不正确，Failed 升级失败，Cancelled 被取消（暂时不用），
// NotEnoughMemory 内存不够，FileUnmatch 系统和升级包不匹配
    private boolean failStatus(String status) {
        // The match is exact and case-sensitive, so "failed" returns false. The caller checks for
        // null before calling, because a null status would throw here.
        String[] failStr = new String[]{"Invalid", "Failed", "Cancelled", "NotEnoughMemory", "FileUnmatch"};
        for (int i = 0; i < failStr.length; i++) {
            if (status.equals(failStr[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // During an upgrade, the back key is consumed with a toast; any other key, or back
                // when idle, goes to the default handling.
                if (updataState) {
                    ToastUtils.MyToast(getString(R.string.update_fire));
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a device's firmware details taken from the starting Intent and, once the user confirms,
 * asks the device to upgrade from the package URL, size and MD5. mTimerTask then repeatedly
 * queries the upgrade state, and the results update a progress dialog in
 * onGetUpgradeStateBeanBack. Success reboots the device, while a failure state or the 350-second
 * countdown ends the flow, and each of these closes this screen and related screens. Back is
 * blocked while updataState is true. With the keeplive extra, keepalives go through MNJni until
 * the upgrade is confirmed.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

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

import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.DevUpgradeManager;
import com.dev.config.bean.UpgradeStateBean;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.utils.CountDownTimerUtils;
import com.prilalix.camera.utils.ExceptionsOperator;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.MTimerTask;

/**
 * 固件升级界面
 */
public class DevSetUpFirmActivity extends BaseActivity implements MTimerTask.OnTimerListener , //更新状态
        BaseActivity.OnBackClickListener,//返回事件
        DevSetInterface.GetUpgradeStateBeanCallBack
{
    private String TAG = DevSetUpFirmActivity.class.getSimpleName();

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

    /**
     * Drives the upgrade-state polling, and its listener is this activity's OnTimerRun.
     */
    MTimerTask mTimerTask;
    /**
     * Only created when the keeplive extra is present, so every use first checks it for null.
     */
    MTimerTask mRingTimerTask;

    private ProgressDialog pDialog;

    private String pPkgUrl;
    private String pszPkgMD5;
    private long   lPkgSize;

    private String _devName;
    private String _devCurrentVer;
    private String _devlatestVer;
    private String _devDesc;
    private String sn;

    private DevUpgradeManager upgradeManager;   //获取固件升级状态

    private static final String getUpdateStatus    ="{\"method\":\"upgrader.getState\",\"params\":\"\",\"id\":192}";
    private static final String getUpdateStatusDone    ="{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";
    String keeplive;
    String keeplives="{\"id\":18,\"method\":\"magicBox.keepalive\",\"params\":{}}";
    /**
     * The last progress value reported by the device, which the countdown's onFinish compares with
     * 100 to decide whether to show the failure toast.
     */
    private int    downloadProgress  = 0;
    private boolean upFinished        = false;
    /**
     * Set on confirm and cleared on success or a failure state, and it gates both onBackClick and
     * the hardware back key.
     */
    private  boolean        updataState=false;//是否正在升级
    private             int             timerover         = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_update_firmware);

        setTvTitle(getString(R.string.st_volume_update));//固件升级
        setBackClickListener(this);//返回事件


        initView();

        mTimerTask = new MTimerTask(this);//更新状态

        // Passes this activity, which implements the upgrade-state callback that receives the
        // query results.
        upgradeManager = new DevUpgradeManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Both timers are stopped before upgradeManager is released and nulled, because OnTimerRun
        // dereferences upgradeManager.
        if(mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        if(mRingTimerTask != null) {
            mRingTimerTask.stopPostDelay();
        }

        if(upgradeManager != null){
            upgradeManager.onRelease();
            upgradeManager = null;
        }
    }

    private void initView(){
        if(getIntent() != null)
        {
            Intent intent = getIntent();

            _devName = intent.getStringExtra("dev_name");
            _devCurrentVer = intent.getStringExtra("ver");
            _devlatestVer = intent.getStringExtra("upver");
            _devDesc = intent.getStringExtra("file_desc");
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            // Read as an int extra and widened to long, so a missing extra gives a size of 0.
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");
            keeplive=intent.getStringExtra("keeplive");
            // The keepalive runs only when the extra's value is exactly "keeplive": one message is
            // sent at once, and mRingTimerTask sends the same one again until confirming the
            // upgrade stops it.
            if(keeplive!=null){
                if("keeplive".equals(keeplive)){
                    LogUtil.i("Update","zhibojinlia "+"");
                    MNJni.RequestWithMsgTunnel(sn, keeplives);
                    mRingTimerTask=new MTimerTask(new MTimerTask.OnTimerListener() {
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
            }
            LogUtil.i("dddddd",sn+","+pPkgUrl+","+pszPkgMD5+","+lPkgSize);
            // Turns literal backslash-r-backslash-n text into real line breaks, so "Fix A\r\nFix
            // B" shows as two lines.
            if(_devDesc != null && _devDesc.contains("\\r\\n")){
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
        if(updataState){
            ToastUtils.MyToast(getString(R.string.update_fire));
        }else{
            finish();
        }
    }

    @OnClick({R.id.start_updata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_updata: //开始升级
                // Refused with the same toast used for blocking back when HomeActivity.devType is
                // 2 and the stored door_power_share value for this sn is 10. A missing stored
                // value reads as 80, which allows the upgrade.
                if(HomeActivity.devType == 2 && SharedPreferUtils.read_int("door_power_share", sn, 80)==10){
                    ToastUtils.MyToast(getString(R.string.update_fire));
                }else {
                    update();
                }
                break;
            default:
                break;
        }
    }

    //========== MTimerTask.OnTimerListener implementation start ==========
    @Override
    public void OnTimerRun() {
        LogUtil.i(TAG, "========AAAAAAAA   间隔1.3秒钟查询一次   =================");

        // Each tick only requests the state, and the answer arrives later in
        // onGetUpgradeStateBeanBack.
        upgradeManager.getUpgradeState(sn);

    }

    @Override
    public void OnTimerFinished() {

    }
    //========== MTimerTask.OnTimerListener implementation end ==========
    private void initGosucc() {
        // Runs on the Succeeded state: it reboots the device and stops polling so no further state
        // callbacks drive the dialog. Closing waits 1500 ms so the success toast can be seen.
        DevSetConfigManager.rebootDevice(sn);

        mTimerTask.stopPostDelay();
        upFinished = true;
        updataState=false;
        pDialog.setProgress(100);
        pDialog.dismiss();

        ToastUtils.MyToast(getResources().getString(R.string.update_success));
        new Handler().postDelayed(() -> destroyActivitys(), 1500);
    }


    /**
     * Finishes any live instances of the camera settings, settings main and live play screens,
     * then this one, so the user does not return to screens of a device that is rebooting.
     */
    private void destroyActivitys() {

        if (DevCameraSetActivity.getInstance() != null) {
            DevCameraSetActivity.getInstance().finish();
        }
        if (DevSetMainActivity.getInstance() != null) {
            DevSetMainActivity.getInstance().finish();
        }
        if (LivePlayActivity.Instance != null) {
            LivePlayActivity.Instance.finish();
        }
        finish();
    }
    public void update() {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.fire_go));
            builder.setMessage(getString(R.string.fireto));
            builder.setPositiveButton(getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Set before the request is sent, so back is blocked from this point
                            // on.
                            updataState=true;
                            DevSetConfigManager.upgradeFirmware(sn,  pPkgUrl, lPkgSize, pszPkgMD5);

                            // Queries once right away instead of waiting for the first timer tick.
                            // A result that comes back while pDialog is still null is skipped by
                            // the callback, since showProgress runs later in this method.
                            OnTimerRun();//立即查询

                            // Once the upgrade is started the keepalive stops, and the status
                            // polling takes over.
                            if(mRingTimerTask != null){
                                mRingTimerTask.stopPostDelay();
                            }
                            mTimerTask.postDelayed(1500, 0);
                            showProgress();
                            LogUtil.i("Update","dddddddddd");
                        }
                    });
            builder.setNegativeButton(getString(R.string.label_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();

        } catch (Exception e) {
            LogUtil.e(TAG,ExceptionsOperator.getExceptionInfo(e));
        }
    }

    public void showProgress() {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle(getResources().getString(R.string.st_download_data));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);//不可取消

            // Stays indeterminate until the first progress above 0 arrives in the state callback.
            pDialog.setIndeterminate(true);
            pDialog.show();
            // Starts the overall time limit for the upgrade, which closes the screens when it runs
            // out.
            countDownTimerUtils.start();
        } catch (Exception e) {
            LogUtil.e(TAG, ExceptionsOperator.getExceptionInfo(e));
        }
    }


    /**
     * Constructed with 350000 and 1000. onTick shows whole seconds left in the title bar, so 12500
     * ms shows as "12s", and it cancels itself once the activity is finishing.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(350000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                String finishTime = String.valueOf(millisUntilFinished / 1000) + "s";
                setRight(finishTime);
            }

            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            // When the limit runs out, a toast reports failure unless the last progress reached
            // 100, and the screens close in either case.
            if (downloadProgress < 100) {
                LogUtil.i("Connect","没有升级成功");
                ToastUtils.MyToast(getString(R.string.st_device_update_prompt_fail));
            }

            if (mTimerTask != null) {
                mTimerTask.stopPostDelay();
            }

            destroyActivitys();
        }
    };

    /**
     * Compares for an exact, case-sensitive match with the listed failure states, so "Failed"
     * counts and "failed" does not. Any other state returns false.
     */
    private boolean failStatus(String status){
        boolean temp = false;
        String[] failStr = {"Invalid","Failed","Cancelled","NotEnoughMemory","FileUnmatch"};

        for(int i=0; i<failStr.length; i++){
            if(status.equals(failStr[i])){
                temp = true;
                break;
            }
        }
        return temp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK://回退键
                // Returns true without calling super, which consumes the back key while the
                // upgrade runs.
                if(updataState){
                    ToastUtils.MyToast(getString(R.string.update_fire));
                }else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onGetUpgradeStateBeanBack(UpgradeStateBean bean) {
        int progress = bean.getParams().getProgress();
        String state = bean.getParams().getState();

        LogUtil.i(TAG, "getUpgradeState : "   + state + " , " + progress);

        // Only a change in progress is recorded, and the same value repeated leaves the fields as
        // they are.
        if (downloadProgress != progress)
        {
            downloadProgress = progress;
            timerover  = 0;
        }
        // Without a dialog, meaning before showProgress has run, the state is only logged and
        // recorded and no state branch runs.
        if (pDialog != null) {

            if (progress > 0)
            {
                pDialog.setIndeterminate(false);
            }

            pDialog.setProgress(progress);

            // Preparing and Downloading share the download title, and only Succeeded and the
            // failure states end the flow.
            if ("Preparing".equals(state)) {

                pDialog.setTitle(getResources().getString(R.string.downding_devFirm));
            } else if ("Downloading".equals(state)) {

                pDialog.setTitle(getResources().getString(R.string.downding_devFirm));//固件下载中

            } else if ("Upgrading".equals(state)) {

                pDialog.setTitle(getResources().getString(R.string.up_devFirm));//正在升级固件

            } else if("Succeeded".equals(state)){

                pDialog.setTitle(getResources().getString(R.string.update_success));//固件升级成功
                initGosucc();

            }else if(failStatus(state)){
                // Stops polling and clears updataState so back works again, then closes the
                // related screens.
                mTimerTask.stopPostDelay();
                upFinished = true;
                updataState=false;
                LogUtil.i(TAG, "st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败"+ getString(R.string.st_device_update_prompt_fail));

                ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));
                destroyActivitys();
            }
        }
    }

    @Override
    public void onGetUpgradeStateBeanBackErr() {

    }
}

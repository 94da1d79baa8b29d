/*
 * Shows a camera's memory card usage and recording mode, and sends recording-mode and format
 * commands over the device's message tunnel. Each request is a JSON-RPC string passed to
 * MNJni.RequestWithMsgTunnel, and replies come back in OnEtsTunnel, which switches to the UI
 * thread and routes them, or each element of a multicall reply, to refreshUi by numeric id. The
 * card query runs as a chain: 8190 device names, then 173 device pointer, 174 partitions, 175/1751
 * directory pointers and 177/1771 free space, while 3010 reports whether formatting is defined.
 * Each step sets tvMsgTip's tag, and setTfCardStateView turns that tag into the visible panel and
 * a per-device "waiting for formatting" flag in shared preferences. Mode changes go through
 * complete(), whose 30000 reply may start formatting; a 3000 reply ends it and brings up a restart
 * notice.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.activity.homepage.RulerAcrdActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.SdFileSystemBean;
import com.prilalix.camera.tools.DevStorageManager;
import com.prilalix.camera.tools.TFCardVideoManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.TFFormatDlg;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.MTimerTask;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevSetTFActivity extends BaseActivity
        implements MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener, MTimer.OnMTimerListener,
        IMNEtsTunnelFace, TFFormatDlg.OnFormatLinstener {

    /**
     * Static handle to the live screen: set in onCreate and cleared in onDestroy, so getInstance
     * returns null whenever no instance is showing.
     */
    private static Old_DevSetTFActivity instance;

    private final String TAG = Old_DevSetTFActivity.class.getSimpleName();

    /**
     * Fills the three query strings that requestWithMsgTunnel batches; their ids 8190, 1620 and
     * 3010 are the ones refreshUi branches on when the multicall reply is split.
     */
    public Old_DevSetTFActivity() {
        getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":8190}";
        getTF = "{\"id\":1620,"
                + "\"method\":\"configManager.getConfig\","
                + "\"params\":"
                + "{\"channel\":0,"
                + "\"name\":\"Record\""
                + "}"
                + "}";
        tfCardInit = "{\"id\":3010,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SDcardInit\"}}";
    }

    private final String getHaveSDCard;
    private final String getTF;
    private final String tfCardInit;
    String deviceSn;
    DevicesBean device;
    /**
     * True only when complete() was started from the format dialog; the 30000 reply then goes on
     * to goResetTF instead of only updating the icons.
     */
    boolean isOnTfDialog;
    MTimerTask mTimerTask;
    /**
     * Set by each branch that reaches an end state; OnTimerFinished switches to the timeout view
     * only while this is still false.
     */
    boolean checkTFInfoFinish = false;
    boolean localStore;
    boolean hasCard;
    MTimer mTimer;
    int devType = 1;
    /**
     * Partition totals and free space in bytes, taken from the 174 and 177/1771 replies; they feed
     * the used/total text and the seek bars, and are reused for the zeroed text after a successful
     * format.
     */
    long mTotal_1 = 0;
    long mTotal_2 = 0;
    long mFree_1 = 0;
    long mFree_2 = 0;
    private boolean eventRecord;
    private boolean timingRecord;
    private boolean manualRecord;
    /**
     * Bit field whose lowest three bits hold the recording switches that complete() rewrites; the
     * other bits are carried over unchanged. It is replaced by the value parsed from the 1620
     * reply or returned by another screen under request code 3000.
     */
    private int alarmStatus = 393216;
    private boolean alarmRecord;
    private boolean videoDetectRecord;
    private String storagePathName;
    private TFFormatDlg tfFormatDlg;
    private LoadingDialog loadingDialog;
    private boolean pushClick = false;

    /**
     * Holds the activity through a WeakReference so that a delayed message cannot keep a closed
     * screen in memory; message 11 starts the card query.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Old_DevSetTFActivity> mActivity;

        public MyHandler(Old_DevSetTFActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // If the activity has already been collected, the message is dropped; onDestroy also
            // removes pending messages.
            final Old_DevSetTFActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 11://推送消息点击进来默认查询
                        activity.requestWithMsgTunnel();
                        break;
                }
            }
        }
    }

    private MyHandler myHandler = new MyHandler(this);
    /**
     * Comes from the 3010 reply's "definition" value and is false when params is missing or
     * unreadable; showDefView uses it to choose between offering a format and asking for the card
     * to be reinserted.
     */
    boolean isSupportFormat = true;

    /**
     * Both flags are reset at the start of each query. A 174 reply without partitions and the 3010
     * reply can arrive in either order, so whichever arrives second calls showDefView.
     */
    boolean req174Finished = false;
    boolean req3010Finished = false;

    /**
     * devPoint is the device pointer that releaseDec gives back to the device; dev_Point is a copy
     * that survives releaseDec(true), so goResetTF still has a pointer after the query chain has
     * released devPoint. dirPointer and dirPointer2 are the directory pointers for the first and
     * second partitions.
     */
    String devPoint = "";
    String dev_Point = "";
    String dirPointer = "";
    String dirPointer2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because initView writes to the view fields
        // straight away.
        setView(R.layout.activity_tf_card_info);
        setTvTitle(getString(R.string.set_stoge));
        setBackClickListener(this);
        mTimerTask = new MTimerTask(this);
        // Registration must come before initView, which may send the first query at once; without
        // it OnEtsTunnel would miss the reply. onDestroy unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);
        // The loading dialog is created here because requestWithMsgTunnel shows it, and initView
        // may call that method directly.
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.title_start);
        initView();
        instance = this;
        tfFormatDlg = new TFFormatDlg(this);
        tfFormatDlg.setOnFormatLinstener(this);
    }

    public static Old_DevSetTFActivity getInstance() {
        return instance;
    }

    private void initView() {
        // Without a device extra, for example when the screen is opened from a notification, the
        // serial and type are read from the same preferences file that stores the format flag. The
        // type is stored as text, so Integer.valueOf throws on a non-numeric value.
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        pushClick = getIntent().getBooleanExtra("push_click", false);
        if (device == null) {
            deviceSn = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn", "");
            String type = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", "1");
            devType = Integer.valueOf(type).intValue();
        } else {
            deviceSn = device.getSn();
            devType = device.getType();
        }
        LogUtil.i(TAG, "deviceSn = " + deviceSn);
        tvSdSize.setText(getResources().getString(R.string.being_queried));
        // Format stays disabled until the 173 reply supplies a device pointer or releaseDec(true)
        // turns it back on.
        btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
        btnFormat.setEnabled(false);
        // Returning true consumes every touch, so the seek bar only shows usage and cannot be
        // dragged.
        hvSdSize.setOnTouchListener((v, event) -> true);
        // When opened from a notification, the query is posted as message 11 after 1500 ms instead
        // of being sent at once.
        if (pushClick) {
            Message msg = new Message();
            msg.what = 11;
            myHandler.sendMessageDelayed(msg, 1500);
        } else {
            requestWithMsgTunnel();
        }
    }

    /**
     * A count of exactly 2 relabels the first row and shows the second usage row in its querying
     * state; any other count hides the second row.
     */
    public void MultiplePartitions(int partitions) {
        if (partitions == 2) {
            tvTotalTitle1.setText(getString(R.string.capacity_video_tv));
            rlTotalTitleLay2.setVisibility(View.VISIBLE);
            tvSdSize2.setText(getResources().getString(R.string.being_queried));
            hvSdSize2.setOnTouchListener((v, event) -> true);
        } else {
            rlTotalTitleLay2.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnClickOK() {
        // Same switches as the continuous-recording row, but isOnTfDialog is set, so the 30000
        // reply goes on to format the card.
        isOnTfDialog = true;
        timingRecord = true;
        alarmRecord = true;
        videoDetectRecord = true;
        tfStorgeConfig.setTag("continuous_alarm");
        complete();
    }


    @Override
    public void OnTimerRun() {
    }

    @Override
    public void OnTimerFinished() {
        if (!checkTFInfoFinish) {
            tvSdSize.setText(getString(R.string.check_timeout));
            tvSdSize2.setText(getString(R.string.check_timeout));
            tvMsgTip.setTag("TimeOut");
            setTfCardStateView();
        }
    }

    //查询使用情况
    private void requestWithMsgTunnel() {
        // Hides both panels behind a loading dialog with a 15000 ms timeout, clears the two
        // arrival flags, and sends the three queries as one system.multicall with id 80000.
        // OnEtsTunnel splits its params array and routes each element to refreshUi by its own id.
        tvSdSize.setText(getResources().getString(R.string.being_queried));
        loadingDialog.setTimeOut(15000);
        loadingDialog.show();
        llMainLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.GONE);
        req3010Finished = false;
        req174Finished = false;
        // Joined with commas, so the params become [ {8190 query},{1620 query},{3010 query} ].
        String reqMsg = getHaveSDCard + "," + getTF + "," + tfCardInit;
        String multicall = "{\"id\":80000,"
                + "\"method\":\"system.multicall\",\"params\":[ " + reqMsg + "]}";
        MNJni.RequestWithMsgTunnel(deviceSn, multicall);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    /**
     * Uses 1024-based units and two decimals: 1610612736 gives "1.50 GB", 1536 gives "1.50 KB",
     * 500 gives "500 B". Anything below 1024, including negative sizes, uses the plain byte
     * branch. The default locale decides the decimal separator.
     */
    @SuppressLint("DefaultLocale")
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.02f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format("%.02f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format("%.02f KB", f);
        } else
            return String.format("%d B", size);
    }

    @Override
    protected void onDestroy() {
        // Gives back any pointers still held, then releases the dialog, timer task and pending
        // handler messages; releaseDec(false) also disables the format button and drops dev_Point.
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        releaseDir1();
        releaseDir2();
        releaseDec(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        myHandler.removeCallbacksAndMessages(null);
        instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 under request 3000 is used; a missing extra keeps the current
        // alarmStatus, and the icons are redrawn from it.
        if (requestCode == 3000) {
            if (resultCode == 200) {
                if (data != null) {
                    alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);
                    setTfCardVideoState(alarmStatus);
                }
            }
        }
    }


    /**
     * Sends devStorage.releaseDevice (reply id 179) for devPoint and clears it. With enableformat
     * true, dev_Point is kept and the format button is enabled; with false, the button is disabled
     * and dev_Point is cleared. The card-read branches pass true, while the successful-format
     * branch and onDestroy pass false.
     */
    private void releaseDec(boolean enableformat) {
        if (dirPointer != null || devPoint != null) {
            LogUtil.i(TAG, "\n\n =============================="
                    + " releaseDec "
                    + " ==============================\n\n");
        }
        if (devPoint != null) {
            String getC8 = "{" + "\"method\":\"devStorage.releaseDevice\"," + "\"params\":{" + "\"pointer\":"
                    + devPoint + "}," + "\"id\":179" + "}";
            LogUtil.i(TAG, "releaseDevice : " + getC8);
            MNJni.RequestWithMsgTunnel(deviceSn, getC8);
            devPoint = null;
        }
        if (dev_Point != null) {
            if (enableformat) {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);
            } else {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
                btnFormat.setEnabled(false);
                dev_Point = null;
            }
        }
    }

    /**
     * Sends workDirectory.releaseDirectory for the first partition's directory pointer, with reply
     * id 178, and clears the pointer so a second call sends nothing.
     */
    private void releaseDir1() {
        if (dirPointer != null) {
            String getC7 = "{" + "\"method\":\"workDirectory.releaseDirectory\"," + "\"params\":{" + "\"pointer\":"
                    + dirPointer + "}," + "\"id\":178" + "}";
            LogUtil.i(TAG, "releaseDirectory : " + getC7);
            MNJni.RequestWithMsgTunnel(deviceSn, getC7);
            dirPointer = null;
        }
    }

    /**
     * Same release for the second partition's pointer, with id 1781; refreshUi has no branch for
     * that id, so the reply is not acted on.
     */
    private void releaseDir2() {
        if (dirPointer2 != null) {
            String getC7_1 = "{" + "\"method\":\"workDirectory.releaseDirectory\"," + "\"params\":{" + "\"pointer\":"
                    + dirPointer2 + "}," + "\"id\":1781" + "}";
            LogUtil.i(TAG, "releaseDirectory : " + getC7_1);
            MNJni.RequestWithMsgTunnel(deviceSn, getC7_1);
            dirPointer2 = null;
        }
    }

    /**
     * Its progress is set to the used fraction of partition one times 30000 in the 177 branch, and
     * to 0 after a successful format.
     */
    @Bind(R.id.hv_sd_size)
    SeekBar hvSdSize;

    @Bind(R.id.tv_sd_size)
    TextView tvSdSize;

    @Bind(R.id.tf_size_lay)
    LinearLayout tfSizeLay;

    @Bind(R.id.btn_format)
    Button btnFormat;
    @Bind(R.id.format_lay)
    RelativeLayout formatLay;
    @Bind(R.id.tf_storge_config)
    RelativeLayout tfStorgeConfig;
    @Bind(R.id.progress_format)
    ProgressBar progressFormat;

    /**
     * True from goResetTF until the 3000 reply or the 60 s MTimer timeout; while it is true, both
     * back paths show a toast and the screen stays open.
     */
    private boolean isFormat = false;

    @OnClick({R.id.btn_format, R.id.rl_continuous_alarm_lay, R.id.rl_event_alarm_lay, R.id.btn_try_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_format:
                tfFormatDlg.show();
                break;
            case R.id.rl_continuous_alarm_lay:
                isOnTfDialog = false;
                timingRecord = true;
                alarmRecord = true;
                videoDetectRecord = true;
                tfStorgeConfig.setTag("continuous_alarm");
                complete();
                break;
            case R.id.rl_event_alarm_lay:
                isOnTfDialog = false;
                videoDetectRecord = true;
                alarmRecord = true;
                timingRecord = false;
                tfStorgeConfig.setTag("event_alarm");
                complete();
                break;
            case R.id.btn_try_query:
                requestWithMsgTunnel();
                break;
            default:
                break;
        }
    }

    @Bind(R.id.tv_should_format)
    TextView tvShouldFormat;

    @Override
    public void OnMTimerFinished(int cookieId) {
        runOnUiThread(() -> {
            if (isFormat) {
                isFormat = false;
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                ToastUtils.MyToastBottom(getString(R.string.formating_tf_timeout));
            }
        });
    }

    @Bind(R.id.tv_total_title_1)
    TextView tvTotalTitle1;
    @Bind(R.id.rl_total_title_lay_1)
    RelativeLayout rlTotalTitleLay1;
    @Bind(R.id.tv_total_title_2)
    TextView tvTotalTitle2;
    @Bind(R.id.tv_sd_size_2)
    TextView tvSdSize2;
    @Bind(R.id.hv_sd_size_2)
    SeekBar hvSdSize2;
    @Bind(R.id.rl_total_title_lay_2)
    RelativeLayout rlTotalTitleLay2;

    @Override
    public void onBackClick() {
        // While a format is running, the toolbar back action shows a toast instead of finishing.
        if (isFormat) {
            ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key during a format; otherwise the default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFormat) {
                ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Bind(R.id.tv_Viright)
    TextView tvViright;

    @Bind(R.id.rl_event_alarm_lay)
    RelativeLayout rlEventAlarmLay;

    @Bind(R.id.rl_continuous_alarm_lay)
    RelativeLayout rlContinuousAlarmLay;

    @Bind(R.id.iv_event_alarm)
    ImageView ivEventAlarm;

    @Bind(R.id.iv_continuous)
    ImageView ivContinuous;
    @Bind(R.id.ll_main_lay)
    LinearLayout llMainLay;
    @Bind(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @Bind(R.id.tv_msg_tip)
    TextView tvMsgTip;
    private int resAlarmStatus = 0;

    public void setLocalSwitchs() {
        // Event and manual local recording follow the other switches: on if any of timing, alarm
        // or video-detect recording is on, otherwise off.
        if (timingRecord || alarmRecord || videoDetectRecord) {
            eventRecord = true;
            manualRecord = true;
        } else {
            eventRecord = false;
            manualRecord = false;
        }
    }

    //完成
    public void complete() {
        // Builds multicall 30000 from a Record[0].TimeSection table and five RecordStoragePoint[0]
        // Local flags. The reply is handled in OnEtsTunnel, not refreshUi.
        LogUtil.i("TFCardActivity", "complete");
        StringBuffer buffer = new StringBuffer();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        int timingRecordStatus = timingRecord ? 1 : 0;
        int alarmRecordStatus = alarmRecord ? 1 : 0;
        int videoDetectRecordStatus = videoDetectRecord ? 1 : 0;
        // & binds tighter than |, so the lowest three bits are cleared and then set from the
        // switches: timing at 1, video detect at 2, alarm at 4. Example for event mode with
        // alarmStatus 13 (binary 1101): 13 & ~7 = 8, then 8 | 2 | 4 | 0 = 14.
        int switchAll = alarmStatus & ~7 | videoDetectRecordStatus * 2
                | alarmRecordStatus * 4 | timingRecordStatus * 1;
        resAlarmStatus = switchAll;
        LogUtil.i("TFCardActivity", "switchAll : " + switchAll);
        LogUtil.i("TFCardActivity", "selectTime : " + selectTime);
        // With switchAll 14 the row reads ["14 00:00:00-23:59:59","0 00:00:00-00:00:00", four more
        // zero slots], and the trailing comma from preEnd lets rows be joined directly.
        String s1 = preStart + switchAll + " " + selectTime + preEnd;
        String start = "{\"id\":163,"
                + "\"method\":\"configManager.setConfig\","
                + "\"params\":"
                + "{\"channel\":0,"
                + "\"name\":\"Record[0].TimeSection\","
                + "\"table\":[";
        buffer.append(start);
        // Seven identical rows, then end2 adds an eighth row with a fixed first slot and closes
        // the table and the params object.
        for (int k = 0; k < 7; k++) {
            buffer.append(s1);
        }
        buffer.append(end2);
        String recordTimeSection = buffer.toString();
        LogUtil.i("TFCardActivity", "发送TF卡设置请求的字符串==================" + buffer);

        // Must run before the strings below are built, since they embed eventRecord and
        // manualRecord.
        setLocalSwitchs();
        //设置 EventRecord
        String setLocalByChannel1 = "{\"id\":1711,\"method\":\"configManager.setConfig\",\"params\":" + "{\"channel\":0,"
                + "\"name\":\"RecordStoragePoint[0].EventRecord.Local\"," + "\"table\":" + eventRecord
                + ","
                + "\"result\":true,"
                + "\"session\":905142025"
                + "}"
                + "}";
        LogUtil.i(TAG, "设置 EventRecord " + setLocalByChannel1);
        //设置 ManualRecord
        String setLocalByChannel2 = "{\"id\":1712,\"method\":\"configManager.setConfig\",\"params\":" + "{\"channel\":0,"
                + "\"name\":\"RecordStoragePoint[0].ManualRecord.Local\"," + "\"table\":" + manualRecord
                + ","
                + "\"result\":true,"
                + "\"session\":905142025"
                + "}"
                + "}";
        LogUtil.i(TAG, "设置 ManualRecord " + setLocalByChannel2);
        //设置 VideoDetectRecord
        String setLocalByChannel4 = "{\"id\":1714,\"method\":\"configManager.setConfig\",\"params\":" + "{\"channel\":0,"
                + "\"name\":\"RecordStoragePoint[0].VideoDetectRecord.Local\"," + "\"table\":"
                + videoDetectRecord
                + ","
                + "\"result\":true,"
                + "\"session\":905142025"
                + "}"
                + "}";
        LogUtil.i(TAG, "设置 动检 VideoDetectRecord " + setLocalByChannel4);
        //设置 AlarmRecord
        String setLocalByChannel = "{\"id\":171,\"method\":\"configManager.setConfig\"," + "\"params\":" + "{"
                + "\"channel\":0," + "\"name\":\"RecordStoragePoint[0].AlarmRecord.Local\"," + "\"table\":"
                + alarmRecord
                + "," + "\"result\":true," + "\"session\":905142025" + "}" + "}";
        LogUtil.i(TAG, "设置 人脸识别 AlarmRecord " + setLocalByChannel);

        //设置 TimingRecord
        String setLocalByChannel3 = "{\"id\":1713,\"method\":\"configManager.setConfig\",\"params\":" + "{\"channel\":0,"
                + "\"name\":\"RecordStoragePoint[0].TimingRecord.Local\"," + "\"table\":" + timingRecord
                + ","
                + "\"result\":true,"
                + "\"session\":905142025"
                + "}"
                + "}";
        LogUtil.i(TAG, "设置 普通24小时录像 TimingRecord " + setLocalByChannel3);

        // The time table comes first, followed by the five Local flags in the order event, manual,
        // video detect, alarm and timing.
        String sdkCmds = recordTimeSection + "," + setLocalByChannel1 + "," + setLocalByChannel2 + ","
                + setLocalByChannel4 + ","
                + setLocalByChannel + "," + setLocalByChannel3;
        String multicall = "{\"id\":30000," + "\"method\":\"system.multicall\"," + "\"params\":" + "[ " + sdkCmds
                + "]" + "}";

        LogUtil.i(TAG, "send_multicall = 30000");
        MNJni.RequestWithMsgTunnel(deviceSn, multicall);
    }

    public void refreshUi(int id, JSONObject dataJson,
                          String data) {
        try {
            String paramsStr = null;
            if (dataJson.has("params")) {
                paramsStr = dataJson.getString("params");
            }

            // 173: result is the device pointer, stored in both fields. It enables the format
            // button and asks devStorage.getDeviceInfo with id 174.
            if (id == 173) {
                // 本地卡
                LogUtil.i(TAG, "getDevice :" + dataJson);
                devPoint = dataJson.getString("result");
                dev_Point = devPoint;
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);
                LogUtil.i(TAG, "173 result = " + devPoint);
                String getC3 = "{"
                        + "\"method\":\"devStorage.getDeviceInfo\","
                        + "\"params\":{"
                        + "\"pointer\" : "
                        + devPoint + "},"
                        + "\"id\":174"
                        + "}";
                MNJni.RequestWithMsgTunnel(deviceSn, getC3);
            } else if (id == 174) {    // 本地卡分区信息
                LogUtil.i(TAG, "174");
                Gson gson = new Gson();

                // Parsed from the raw reply text with Gson. A null bean, a false result, or a
                // missing params or device ends the query with the Reinsert view.
                SdFileSystemBean fileSystemBean = gson.fromJson(data, SdFileSystemBean.class);
                if (fileSystemBean == null
                        || !fileSystemBean.isResult()
                        || fileSystemBean.getParams() == null
                        || fileSystemBean.getParams().getDevice() == null) {
                    checkTFInfoFinish = true;
                    loadingDialog.dismiss();
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                // A device without a partitions list waits for the 3010 reply too, because
                // showDefView needs isSupportFormat.
                if (fileSystemBean.getParams().getDevice().getPartitions() == null) {
                    req174Finished = true;
                    if (req3010Finished) {
                        showDefView();
                    }
                    return;
                }
                SdFileSystemBean.ParamsBean.DeviceBean localDevice = fileSystemBean.getParams().getDevice();
                // With a state present, "Error" asks for a format, any state other than "Running"
                // asks for reinsertion, and "Running" continues as Normal. Without a state, the
                // file-system check below decides.
                if (localDevice.getState() != null) {
                    formatLay.setVisibility(View.VISIBLE);
                    if ("Error".equals(localDevice.getState())) {
                        tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
                        tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
                        releaseDec(true);
                        checkTFInfoFinish = true;
                        tvShouldFormat.setVisibility(View.VISIBLE);
                        tfSizeLay.setVisibility(View.GONE);
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                        tvMsgTip.setTag("NeedFormat");
                        setTfCardStateView();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        return;
                    } else if (!"Running".equals(localDevice.getState())) {
                        checkTFInfoFinish = true;
                        loadingDialog.dismiss();
                        tvMsgTip.setTag("Reinsert");
                        setTfCardStateView();
                        return;
                    } else {
                        tvMsgTip.setTag("Normal");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    }
                }
                if (localDevice.getPartitions() == null || localDevice.getPartitions().size() == 0) {
                    checkTFInfoFinish = true;
                    loadingDialog.dismiss();
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                String fileSystem =
                        localDevice.getPartitions().get(0).getFileSystem();
                // The first partition's file system and the presence of a state decide the tag.
                // Not zlfs with no state gives UnSupported, and not zlfs with a state gives
                // NeedFormat; both stop here. zlfs with no state gives AutoFormat, and zlfs with a
                // state gives Normal; both go on to read the sizes.
                if (!"zlfs".equals(fileSystem)) {
                    if (localDevice.getState() == null) {
                        tvMsgTip.setTag("UnSupported");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    } else {
                        tvMsgTip.setTag("NeedFormat");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                    }
                    checkTFInfoFinish = true;
                    loadingDialog.dismiss();
                    setTfCardStateView();
                    return;
                } else {
                    if (localDevice.getState() == null) {
                        tvMsgTip.setTag("AutoFormat");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    } else {
                        tvMsgTip.setTag("Normal");
                    }
                    MultiplePartitions(localDevice.getPartitions().size());
                    SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean partitionsBean = localDevice.getPartitions().get(0);
                    // The first partition's total in bytes is kept for the 177 branch, and its
                    // mount path is queried with storage.getDirectory, id 175.
                    mTotal_1 = partitionsBean.getTotal();
                    String path = partitionsBean.getMountOn();
                    String getC4 = "{"
                            + "\"method\":\"storage.getDirectory\","
                            + "\"params\":{"
                            + "\"path\":"
                            + "\"" + path + "\"},"
                            + "\"id\":175"
                            + "}";
                    MNJni.RequestWithMsgTunnel(deviceSn, getC4);
                    // The second partition's directory request, id 1751, is posted 600 ms after
                    // the first rather than sent at once.
                    if (localDevice.getPartitions().size() > 1) {
                        new Handler().postDelayed(() -> {
                            SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean partitionsBean2 = localDevice.getPartitions().get(1);
                            mTotal_2 = partitionsBean2.getTotal();
                            String path2 = partitionsBean2.getMountOn();
                            String getC4_1 = "{"
                                    + "\"method\":\"storage.getDirectory\","
                                    + "\"params\":{"
                                    + "\"path\":"
                                    + "\"" + path2 + "\"},"
                                    + "\"id\":1751"
                                    + "}";
                            MNJni.RequestWithMsgTunnel(deviceSn, getC4_1);
                        }, 600);
                    }
                }
            } else if (id == 175) {
                LogUtil.i(TAG, "175");
                // A result of "0" means no directory pointer came back: the pointer is released,
                // the format button stays usable, and the timeout view is shown. Any other result
                // is passed to workDirectory.getFreeSpace, id 177.
                dirPointer = dataJson.getString("result");
                if ("0".equals(dirPointer)) {
                    releaseDir1();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize.setText(getString(R.string.failed_tf_card_information));
                    tvMsgTip.setTag("TimeOut");
                    setTfCardStateView();
                } else {
                    tfSizeLay.setVisibility(View.VISIBLE);
                    String getC5 = "{"
                            + "\"method\":\"workDirectory.getFreeSpace\","
                            + "\"params\":{"
                            + "\"pointer\" :" + dirPointer + "},"
                            + "\"id\":177"
                            + "}";
                    MNJni.RequestWithMsgTunnel(deviceSn, getC5);
                }
            } else if (id == 1751) {
                LogUtil.i(TAG, "1751");
                // Failure on the second partition only changes its row's text and does not switch
                // the panel.
                dirPointer2 = dataJson.getString("result");
                if ("0".equals(dirPointer2)) {
                    releaseDir2();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize2.setText(getString(R.string.failed_tf_card_information));
                } else {
                    tfSizeLay.setVisibility(View.VISIBLE);
                    String getC5 = "{"
                            + "\"method\":\"workDirectory.getFreeSpace\","
                            + "\"params\":{"
                            + "\"pointer\" :" + dirPointer2 + "},"
                            + "\"id\":1771"
                            + "}";
                    MNJni.RequestWithMsgTunnel(deviceSn, getC5);
                }
            } else if (id == 177) {    // 本地卡空间
                LogUtil.i(TAG, "177");
                // Used space is total minus free. Example: total 34359738368 and free 8589934592
                // show "24.00 GB/32.00 GB", with a fraction of 0.75 and progress 22500.
                JSONObject jsonObject = new JSONObject(paramsStr);
                boolean result = dataJson.getBoolean("result");
                if (result) {
                    mFree_1 = jsonObject.getLong("freeSpace");
                    tvSdSize.setText(
                            convertFileSize(mTotal_1 - mFree_1) + "/" + convertFileSize(mTotal_1));
                    double l = (double) (mTotal_1 - mFree_1) / (double) mTotal_1;
                    double hv = l * (double) 30000;
                    LogUtil.i(TAG, "hvSdSiz (sum - emp)/sun =" + (double) (mTotal_1 - mFree_1) + " / "
                            + (double) mTotal_1 + " = "
                            + hv);
                    hvSdSize.setProgress((int) hv);
                }
                // The pointers are released whether or not the result was true. releaseDec(true)
                // keeps dev_Point so formatting stays available, and setTfCardStateView reuses the
                // tag set in the 174 branch.
                releaseDir1();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();
            } else if (id == 1771) {    // 本地卡空间
                LogUtil.i(TAG, "1771");
                JSONObject jsonObject = new JSONObject(paramsStr);
                boolean result = dataJson.getBoolean("result");
                if (result) {
                    mFree_2 = jsonObject.getLong("freeSpace");
                    tvSdSize2.setText(
                            convertFileSize(mTotal_2 - mFree_2) + "/" + convertFileSize(mTotal_2));
                    double l = (double) (mTotal_2 - mFree_2) / (double) mTotal_2;
                    double hv = l * (double) 30000;
                    LogUtil.i(TAG, "hvSdSiz2 (sum - emp)/sun =" + (double) (mTotal_2 - mFree_2) + " / "
                            + (double) mTotal_2
                            + " = "
                            + hv);
                    hvSdSize2.setProgress((int) hv);
                }
                releaseDir2();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();
            } else if (id == 178) {
                LogUtil.i(TAG, "178 workDirectory.releaseDirectory success");
            } else if (id == 179) {
                LogUtil.i(TAG, "179 devStorage.releaseDevice success");
            } else if (3010 == id) {
                // Sets the flag before deciding, so that a 174 reply that arrived earlier without
                // partitions is completed here.
                req3010Finished = true;
                if (dataJson.has("params")) {
                    String rtspParams = dataJson.getString("params");
                    try {
                        JSONObject rtspjson = new JSONObject(rtspParams);
                        isSupportFormat = rtspjson.getBoolean("definition");
                    } catch (JSONException e) {
                        isSupportFormat = false;
                    }
                } else {
                    isSupportFormat = false;
                }
                if (req174Finished) {
                    showDefView();
                }
            } else if (id == 1620) {    // 获取本地存储
                parseTFJson(paramsStr);
            } else if (id == 8190) {    // 本地卡片
                // Params holds the device-name list as JSON text. A non-empty list starts the 15 s
                // timeout (cookie 1) and strips two characters from each end to get one name, so
                // ["Name"] becomes Name. A list shorter than four characters makes substring
                // throw, which is caught below. "null" or no params means no card.
                LogUtil.i(TAG, "8190 本地卡片" + paramsStr);
                if (paramsStr != null && !"null".equals(paramsStr)) {
                    mTimerTask.postDelayed(15 * 1000, 1);
                    hasCard = true;
                    storagePathName = paramsStr.substring(2, paramsStr.length() - 2);
                    tvSdSize.setText(getResources().getString(R.string.being_queried));
                    String getDevice = "{"
                            + "\"method\":\"storage.getDevice\",\"params\":{"
                            + "\"name\":\""
                            + storagePathName + "\"},"
                            + "\"id\":173"
                            + "}";
                    LogUtil.i(TAG, "8190 本地卡片 getDevice ： " + getDevice);
                    MNJni.RequestWithMsgTunnel(deviceSn, getDevice);
                } else {
                    hasCard = false;
                    tvSdSize.setText(getResources().getString(R.string.st_no_card));
                    tvSdSize2.setText(getResources().getString(R.string.st_no_card));
                    SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    tvMsgTip.setTag("NULL");
                    setTfCardStateView();
                }
                LogUtil.i(TAG, "SDSDSD本地存储" + paramsStr + ", hasCard = " + hasCard);
            } else if (id == 3000) {
                // 3000 is the format result: it stops the 60 s timer and restores the button. On
                // success it drops the device pointer, zeroes both usage rows and shows the
                // restart dialog; on failure it only shows a toast.
                LogUtil.i(TAG, "== 格式化SD卡 ==");
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                boolean result = dataJson.getBoolean("result");
                isFormat = false;
                mTimer.stopTimer();
                if (result) {
                    releaseDec(false);
                    tvShouldFormat.setVisibility(View.VISIBLE);
                    tvSdSize.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_1));
                    hvSdSize.setProgress(0);
                    tvSdSize2.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_2));
                    hvSdSize2.setProgress(0);
                    ToastUtils.MyToastBottom(getString(R.string.format_tf_suc));
                    reboot();    // 格式化成功,重启
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the card reports no partitions: if the device defines formatting it offers a
     * format, otherwise it asks for the card to be reinserted. Both paths mark the query finished.
     */
    private void showDefView() {
        if (isSupportFormat) {
            formatLay.setVisibility(View.VISIBLE);
            tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
            tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
            releaseDec(true);
            checkTFInfoFinish = true;
            tvShouldFormat.setVisibility(View.VISIBLE);
            tfSizeLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
            tvMsgTip.setTag("NeedFormat");
            setTfCardStateView();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            checkTFInfoFinish = true;
            tvMsgTip.setTag("Reinsert");
            setTfCardStateView();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    private void setTfCardStateView() {
        // The tag must be set before this call. TimeOut leaves the stored format flag alone,
        // NeedFormat writes YES, and every other tag writes NO. Tags not listed, such as
        // UnSupported, fall through to the unsupported-card panel. The loading dialog is dismissed
        // in every case.
        String state = tvMsgTip.getTag().toString();
        if ("TimeOut".equals(state)) {
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.net_err_and_try));
        } else if ("Reinsert".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_card_not_plugged_in));
        } else if ("NULL".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_not_memory_card));
        } else if ("Normal".equals(state)) {
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("AutoFormat".equals(state)) {
            formatLay.setVisibility(View.GONE);
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("NeedFormat".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            tvShouldFormat.setVisibility(View.VISIBLE);
            tfSizeLay.setVisibility(View.GONE);
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_unsupported_memory_card));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * preStart and preEnd wrap "switchAll selectTime" into one day row followed by five zero
     * slots.
     */
    private String preStart = "[\"";
    private String preEnd = "\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"],";
    private String defStr = "00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"],";

    private String end2 = "[\"7 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"," +
            "\"0 00:00:00-00:00:00\"]" +
            "]" +
            "," +
            "\"options\":\"\"" +
            "}" +
            "}";
    /**
     * The active slot of every row covers the whole day.
     */
    private String selectTime = "00:00:00-23:59:59";

    /**
     * Reads the leading number of the first slot of the first TimeSection row. Example: a row text
     * ["14 00:00:00-23:59:59","0 00:00:00-00:00:00",...] splits to ["14 00:00:00-23:59:59, loses
     * its first two characters, and splits at the space to give 14. A NumberFormatException is not
     * a JSONException, so it passes up to refreshUi's catch.
     */
    private void parseTFJson(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            JSONArray arr = new JSONArray(jsonObject.getString("table"));
            JSONObject json = new JSONObject(arr.getString(0));
            JSONArray arr2 = new JSONArray(json.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);
            String str = arr2.getString(0).split("\",\"")[0].substring(2);
            LogUtil.i(TAG, "str1 :" + str);
            String str1 = str.split(" ")[0];
            alarmStatus = Integer.parseInt(str1);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);
            setTfCardVideoState(alarmStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three switches on shows the continuous icon; dynamic monitoring and face alarm both off
     * shows the "not set" text with no icon; any other mix shows the event icon.
     */
    private void setTfCardVideoState(int alarmStatus) {
        if (TFCardVideoManager.getDynamicMonitoringSwitch(alarmStatus)
                && TFCardVideoManager.getFaceAlarmSwitch(alarmStatus)
                && TFCardVideoManager.getOrdinaryVideoSwitch(alarmStatus)) {
            tvViright.setText(getString(R.string.full_day_recording));
            tvViright.setVisibility(View.GONE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.VISIBLE);
        } else if (!TFCardVideoManager.getDynamicMonitoringSwitch(alarmStatus)
                && !TFCardVideoManager.getFaceAlarmSwitch(alarmStatus)) {
            tvViright.setText(getString(R.string.recording_mode_not_set));
            tvViright.setVisibility(View.VISIBLE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
        } else {
            ivEventAlarm.setVisibility(View.VISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
            tvViright.setText(getString(R.string.event_recording));
            tvViright.setVisibility(View.GONE);
        }
    }

    private void goResetTF() {
        // Formatting needs the kept device pointer. It starts the 60 s MTimer, created once and
        // reused, then sets isFormat and replaces the button with the progress bar until the 3000
        // reply or the timeout.
        if (dev_Point != null) {
            if (mTimer == null) {
                mTimer = new MTimer(this);
            }
            mTimer.startTimer(60 * 1000);
            isFormat = true;
            if (devType == 5) {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            } else {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            }
            btnFormat.setVisibility(View.GONE);
            progressFormat.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
        }
    }

    private void reboot() {
        // Clears the format flag, then shows a notice that cannot be dismissed by touching outside
        // it. On dismissal it notifies the settings screen, closes the ruler and live-play screens
        // if they are open, refreshes the home screen and finishes.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        new RuleAlertDialog(this).builder()
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.notifyTitle))
                .setMsg(getString(R.string.format_tf_suc_and_reboot))
                .setMsgAlignStyle(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL)
                .setPositiveButton(getString(R.string.buy_person_face_i_know), null)
                .setOnDismissListener(dialog -> {
                    if (Old_DevSetMainActivity.getInstance() != null) {
                        Old_DevSetMainActivity.getInstance().tfFormatComplete();
                    }
                    if (RulerAcrdActivity.getInstace() != null) {
                        RulerAcrdActivity.getInstace().finish();
                    }

                    if (LivePlayActivity.Instance != null) {
                        LivePlayActivity.Instance.finish();
                    }
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().refresh(0);
                    }
                    finish();
                    ToastUtils.MyToastCenter(getString(R.string.waiting_device_restart));
                }).show();
    }

    @Override
    public void OnEtsTunnel(String uuid, final String data, int length) {
        LogUtil.i("OnEtsTunnel", data);
        if (uuid.equals(deviceSn)) {
            try {
                final JSONObject dataJson = new JSONObject(data);
                final int id = dataJson.getInt("id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A multicall reply carries its child replies in params, each with its own
                        // id, and they are handled in array order.
                        if (id == 80000) {
                            try {
                                JSONArray checkStateStr = dataJson.getJSONArray("params");
                                for (int i = 0; i < checkStateStr.length(); i++) {
                                    String childData = checkStateStr.getString(i);
                                    JSONObject childjson = new JSONObject(childData);
                                    int childId = childjson.getInt("id");
                                    refreshUi(childId, childjson, childData);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (30000 == id) {
                            // The tag set by the click or dialog path decides the icons. Only the
                            // continuous path started from the format dialog goes on to format.
                            if ("event_alarm".equals(tfStorgeConfig.getTag())) {
                                ivEventAlarm.setVisibility(View.VISIBLE);
                                ivContinuous.setVisibility(View.INVISIBLE);
                                tvViright.setText(getString(R.string.event_recording));
                            } else {
                                ivEventAlarm.setVisibility(View.INVISIBLE);
                                ivContinuous.setVisibility(View.VISIBLE);
                                tvViright.setText(getString(R.string.full_day_recording));
                                if (isOnTfDialog) {
                                    goResetTF();
                                }
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            //其他
                            refreshUi(id, dataJson, data);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

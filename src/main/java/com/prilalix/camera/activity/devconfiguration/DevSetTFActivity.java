/*
 * Shows a device's storage card or disk state and its recording mode, and lets the user switch the
 * recording mode or format the storage. On entry, requestWithMsgTunnel sends two queries at once:
 * recording mode through TFAlarmRecordManager and storage state through TFStorageManager. Each
 * callback sets a finished flag and calls getLoadingFinished, which draws the screen only once
 * both have replied. Formatting starts from the confirmation dialog and runs under a 60 second
 * MTimer, with isFormat blocking back navigation, and on success it reboots the device. The
 * preference file tf_card_waiting_for_formatting records, per serial, whether the card still needs
 * formatting.
 */
package com.prilalix.camera.activity.devconfiguration;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.TFAlarmRecordManager;
import com.dev.config.TFSFormatManager;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.AlarmTimeRecordBean;
import com.dev.config.bean.AlarmTimeRecordNvrBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.SetAlarmRecordBean;
import com.dev.config.bean.TFStateConfigBean;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.activity.homepage.RulerAcrdActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.TFCardUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.TFFormatDlg;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as its own storage-state callback, format-dialog listener, back listener and timer
 * listener, so all these events land on this instance.
 */
public class DevSetTFActivity extends BaseActivity implements BaseActivity.OnBackClickListener, MTimer.OnMTimerListener, TFFormatDlg.OnFormatLinstener, DevSetInterface.TFStorageCallBack {
	private final String TAG = DevSetTFActivity.class.getSimpleName();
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
	@Bind(R.id.tv_should_format)
	TextView tvShouldFormat;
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

	@Bind(R.id.btn_try_query)
	Button btnTryQuery;
	@Bind(R.id.rl_net_err_lay)
	RelativeLayout rlNetErrLay;
	@Bind(R.id.tv_msg_tip)
	TextView tvMsgTip;
	@Bind(R.id.tv_tfcard_format)
	TextView tvTfcardFormat;
	@Bind(R.id.tv_event_record)
	TextView tvEventRecord;
	@Bind(R.id.tv_24hour_record)
	TextView tv24hourRecord;

	private DevicesBean device;
	private String deviceSn;
	private TFAlarmRecordManager tfARecordManager;
	private TFSFormatManager tfsFormatManager;
	/**
	 * Together with isNullRecord, this picks the recording-mode display in setTfCardVideoState.
	 * All-day wins; otherwise a set mode shows event recording; otherwise the mode is shown as not
	 * set.
	 */
	private boolean isAllDayRecord = false;
	private boolean isNullRecord = true;
	private TFAlarmRecordCallBack tfARCallBack = new TFAlarmRecordCallBack();
	private TFStorageManager storageManager;
	private TFFormatCallBack tfFormatCallBack = new TFFormatCallBack();
	private LoadingDialog loadingDialog;
	/**
	 * Static handle through which other screens reach this one. It is set in processExtraData and
	 * cleared in onDestroy.
	 */
	private static DevSetTFActivity instance;
	private MyHandler myHandler = new MyHandler(this);
	/**
	 * Starts at 1, but initView always replaces it, either from the intent's device or from
	 * preferences.
	 */
	private int devType = 1;
	private boolean pushClick = false;
	/**
	 * These four flags are reset by requestWithMsgTunnel. The two plain Finished flags gate
	 * getLoadingFinished, and the two Err flags choose the error view.
	 */
	private boolean getAlarmRecordFinished = false;
	private boolean getTFStateConfigFinished = false;
	private boolean getAlarmRecordErrFinished = false;
	private boolean getTFStateConfigErrFinished = false;
	private TFStateConfigBean mTfStatebean;
	private TFFormatDlg tfFormatDlg;
	/**
	 * True from OnClickOK until the format result, the format error or the timer clears it. While
	 * true, back navigation is refused.
	 */
	private boolean isFormat = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_tf_card_info);
		setTvTitle(getString(R.string.set_stoge));
		// Shared with onNewIntent, so a reused activity rebuilds its managers and re-queries for
		// the new intent's device.
		processExtraData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processExtraData();
	}

	private void processExtraData() {
		setBackClickListener(this);
		loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.title_start);
		loadingDialog.setTimeOut(15 * 1000);
		tfARecordManager = new TFAlarmRecordManager(tfARCallBack);
		tfsFormatManager = new TFSFormatManager(tfFormatCallBack);
		storageManager = new TFStorageManager(this);

		// initView must run before requestWithMsgTunnel because it sets deviceSn and devType,
		// which the queries use.
		initView();
		requestWithMsgTunnel();
		instance = this;
		tfFormatDlg = new TFFormatDlg(this);
		tfFormatDlg.setOnFormatLinstener(this);
	}

	public static DevSetTFActivity getInstance() {
		return instance;
	}

	private void initView() {
		device = (DevicesBean) getIntent().getSerializableExtra("device");
		pushClick = getIntent().getBooleanExtra("push_click", false);
		if (device == null) {
			// Without a device extra, the serial and type come from preferences. A stored type
			// that is not a number makes Integer.valueOf throw NumberFormatException.
			deviceSn = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn", "");
			String type = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", "1");
			devType = Integer.valueOf(type);
		} else {
			deviceSn = device.getSn();
			devType = device.getType();
		}

		if (devType == 10) {
			MNJni.SetDeviceVersionType(deviceSn, false);
		} else {
			MNJni.SetDeviceVersionType(deviceSn, true);
		}

		// device type 4: NVR with hard disks
		if (devType == 4) {
			setTvTitle(getString(R.string.set_storage_management));
			tvTfcardFormat.setText(getString(R.string.format_hard_disk));
			tvShouldFormat.setText(getString(R.string.should_hard_disk_information));
			tvEventRecord.setText(getString(R.string.recording_when_saving_alarm_hark));
			tv24hourRecord.setText(getString(R.string.full_day_continuous_recording_hark));
		}
		// Returning true consumes every touch, so both seek bars only display usage and cannot be
		// dragged.
		hvSdSize.setOnTouchListener((v, event) -> true);
		hvSdSize2.setOnTouchListener((v, event) -> true);
	}

	public void requestWithMsgTunnel() {
		loadingDialog.setTimeOut(15 * 1000);
		loadingDialog.show();
		llMainLay.setVisibility(View.GONE);
		rlNetErrLay.setVisibility(View.GONE);
		// Clearing the flags first stops results from an earlier round from letting
		// getLoadingFinished draw before this round completes.
		getAlarmRecordFinished = false;
		getTFStateConfigFinished = false;
		getAlarmRecordErrFinished = false;
		getTFStateConfigErrFinished = false;
		// After a push tap, the queries are delayed by 1.5 seconds through MyHandler, where
		// message 0x0b issues the same two requests as the else branch.
		if (pushClick) {
			Message msg = new Message();
			msg.what = 0x0b;
			myHandler.sendMessageDelayed(msg, 1500);
		} else {
			if (devType == 4) {
				// Type 4 queries channels 0 to 3, the same four channels that getAlarmRecords
				// writes back.
				tfARecordManager.getNvrAlarmRecord(deviceSn, new int[]{0, 1, 2, 3});
			} else {
				tfARecordManager.getAlarmRecord(deviceSn);
			}
			storageManager.getTFStateConfig(deviceSn);
		}
	}

	/**
	 * Called by all four query callbacks, and does nothing until both finished flags are true, so
	 * whichever reply arrives second draws the screen. Example: the state reply arrives first,
	 * sets only getTFStateConfigFinished and returns early; the alarm reply then sets the other
	 * flag and the view is drawn. An error in either query shows the retry layout even if the
	 * other query succeeded.
	 */
	private void getLoadingFinished() {
		if (null != loadingDialog && getAlarmRecordFinished && getTFStateConfigFinished) {
			if (getAlarmRecordErrFinished || getTFStateConfigErrFinished) {
				llMainLay.setVisibility(View.GONE);
				rlNetErrLay.setVisibility(View.VISIBLE);
				tvMsgTip.setText(getString(R.string.tv_query_failed_try));
			} else {
				setTfCardStateView();
			}
			loadingDialog.dismiss();
		}

	}

	/**
	 * Maps the state string from TFCardUtils to a layout. It writes YES to the per-serial
	 * preference only for NeedFormat; every other outcome writes NO, except TimeOut, which leaves
	 * the value unchanged.
	 */
	private void setTfCardStateView() {
		if (mTfStatebean == null) {
			SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
			llMainLay.setVisibility(View.GONE);
			rlNetErrLay.setVisibility(View.VISIBLE);
			tvMsgTip.setText(getString(R.string.tv_not_memory_card));
		} else {
			String state = TFCardUtils.getTFCardState(mTfStatebean);
			if ("TimeOut".equals(state)) {
				llMainLay.setVisibility(View.GONE);
				rlNetErrLay.setVisibility(View.VISIBLE);
				tvMsgTip.setText(getString(R.string.net_err_and_try));
			} else if ("NULL".equals(state)) {
				SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
				llMainLay.setVisibility(View.GONE);
				rlNetErrLay.setVisibility(View.VISIBLE);
				tvMsgTip.setText(getString(R.string.tv_not_memory_card));
			} else if ("Reinsert".equals(state)) {
				SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
				llMainLay.setVisibility(View.GONE);
				rlNetErrLay.setVisibility(View.VISIBLE);
				tvMsgTip.setText(getString(R.string.tv_card_not_plugged_in));
			} else if ("Normal".equals(state)) {
				llMainLay.setVisibility(View.VISIBLE);
				rlNetErrLay.setVisibility(View.GONE);
				formatLay.setVisibility(View.VISIBLE);
				SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
				setTfSizeData(mTfStatebean);
			} else if ("AutoFormat".equals(state)) {
				formatLay.setVisibility(View.GONE);
				llMainLay.setVisibility(View.VISIBLE);
				rlNetErrLay.setVisibility(View.GONE);
				SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
				setTfSizeData(mTfStatebean);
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
		}

	}

	/**
	 * Builds one entry per channel 0 to 3, all carrying the same isAllDayRecord, so an NVR gets
	 * one mode on every channel.
	 */
	private ArrayList<SetAlarmRecordBean> getAlarmRecords() {
		ArrayList<SetAlarmRecordBean> setAlarmRecordBeans = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			SetAlarmRecordBean recordBean = new SetAlarmRecordBean();
			recordBean.setChannel(i);
			recordBean.setAllDayRecord(isAllDayRecord);
			setAlarmRecordBeans.add(recordBean);
		}
		return setAlarmRecordBeans;
	}

	/**
	 * Sends the flags that onClick has already set. The loading dialog stays up until one of the
	 * set callbacks dismisses it.
	 */
	public void setAlarmRecord() {
		loadingDialog.setTimeOut(15 * 1000);
		loadingDialog.show();
		if (devType == 4) {
			tfARecordManager.setNvrAlarmRecord(deviceSn, getAlarmRecords());
		} else {
			tfARecordManager.setAlarmRecord(deviceSn, isAllDayRecord);
		}
	}

	/**
	 * Expects params to hold at least one entry. A second entry fills the second size row.
	 */
	public void setTfSizeData(TFStateConfigBean bean) {
		if (bean.getParams().size() > 1) {
			rlTotalTitleLay2.setVisibility(View.VISIBLE);
		} else {
			rlTotalTitleLay2.setVisibility(View.GONE);
		}
		TFStateConfigBean.ParamsBean paramsBean = bean.getParams().get(0);
		long emptySize = paramsBean.getFreeSpace();
		long sumSize = paramsBean.getTotalSpace();
		tvSdSize.setText(convertFileSize(sumSize - emptySize) + "/" + convertFileSize(sumSize));
		// The used fraction is scaled by 30000 for the seek bar. Example: a total of 64 GB with 48
		// GB free gives 16/64 = 0.25 and progress 7500, with text "16.00 GB/64.00 GB". A total and
		// free space of 0 make 0/0 = NaN, which the int cast turns into 0.
		double data = (double) (sumSize - emptySize) / (double) sumSize;
		LogUtil.i(TAG, "hvSdSiz (sum - emp)/sun =" + (double) (sumSize - emptySize) + " / " + sumSize + " = " + (data * 30000));
		hvSdSize.setProgress((int) (data * 30000));
		SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
		if (bean.getParams().size() > 1) {//有包含多个存储信息
			TFStateConfigBean.ParamsBean paramsBean1 = bean.getParams().get(1);
			long emptySize1 = paramsBean1.getFreeSpace();
			long sumSize1 = paramsBean1.getTotalSpace();
			tvSdSize2.setText(convertFileSize(sumSize1 - emptySize1) + "/" + convertFileSize(sumSize1));
			double data1 = (double) (sumSize1 - emptySize1) / (double) sumSize1;
			LogUtil.i(TAG, "hvSdSiz2 (sum - emp)/sun =" + (double) (sumSize1 - emptySize1) + " / " + sumSize1 + " = " + (data1 * 30000));
			hvSdSize2.setProgress((int) (data1 * 30000));
		}
	}


	/**
	 * Only raises the loading dialog's timeout to 60 seconds, without showing it. The request
	 * targets storagePathName, the name of the first storage entry, with part fixed at 0.
	 */
	public void setTFStorageFormatting() {
		loadingDialog.setTimeOut(60 * 1000);
		int part = 0;
		tfsFormatManager.setTFStorageFormatting(deviceSn, storagePathName, part);
	}

	/**
	 * Set by onGetTFStateConfigCallBack from the first params entry when the query succeeds, and
	 * null otherwise. OnClickOK refuses to format while it is null.
	 */
	private String storagePathName;

	/**
	 * Both outcomes clear isFormat and restore the button; only success reboots through reboot().
	 * When the MTimer from OnClickOK fires later, isFormat is already false, so it has no effect.
	 */
	private class TFFormatCallBack implements DevSetInterface.TFStorageFormatCallBack {

		@Override
		public void onTFStorageFormatCallBack(DevSetBaseBean bean) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			isFormat = false;
			if (bean.isResult()) {
				btnFormat.setVisibility(View.VISIBLE);
				progressFormat.setVisibility(View.GONE);
				reboot();
				ToastUtils.MyToastBottom(getString(R.string.format_tf_suc));
			} else {
				btnFormat.setVisibility(View.VISIBLE);
				progressFormat.setVisibility(View.GONE);
				ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
			}
		}

		@Override
		public void onTFStorageFormatBackErr() {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			isFormat = false;
			btnFormat.setVisibility(View.VISIBLE);
			progressFormat.setVisibility(View.GONE);
			ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
		}
	}

	/**
	 * Picks the largest unit among TB, GB, MB and KB (powers of 1024) that the size reaches, and
	 * prints two decimals in the default locale. Example: 1536 gives "1.50 KB", 1073741824 gives
	 * "1.00 GB", and 500 gives "500 B".
	 */
	public String convertFileSize(long size) {
		long kb = 1024;//1Kb
		long mb = kb * 1024;//1Mb
		long gb = mb * 1024;//1Gb
		long tb = gb * 1024;
		String s;
		if (size >= tb) {
			s = String.format("%.02f TB", (float) size / tb);
		} else if (size >= gb) {
			s = String.format("%.02f GB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			s = String.format("%.02f MB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			s = String.format("%.02f KB", f);
		} else {
			s = String.format("%d B", size);
		}
		return s;
	}

	/**
	 * Handles reading and writing the recording mode, in both single-device and four-channel form.
	 * Read replies feed getLoadingFinished, while write replies only dismiss the loading dialog.
	 */
	private class TFAlarmRecordCallBack implements DevSetInterface.AlarmTimeRecordCallBack {

		/**
		 * Holds the first channel whose reply had params during the latest NVR read, as the
		 * reference the other channels are compared to.
		 */
		AlarmTimeRecordBean lNvrBean = null;


		@Override
		public void onAlarmTimeRecordCallBack(AlarmTimeRecordBean recordBean) {
			// A null bean leaves both flags as they were but still counts the query as finished.
			if (null != recordBean) {
				if (recordBean.isResult() && recordBean.getParams() != null) {
					isAllDayRecord = recordBean.getParams().isAllDayRecord();
					isNullRecord = false;
				} else {
					isNullRecord = true;
				}
				setTfCardVideoState();
			}
			getAlarmRecordFinished = true;
			getLoadingFinished();
		}

		@Override
		public void onAlarmTimeRecordCallBackErr() {
			getAlarmRecordFinished = true;
			getAlarmRecordErrFinished = true;
			getLoadingFinished();
		}


		@Override
		public void onNvrAlarmTimeRecordCallBack(AlarmTimeRecordNvrBean recordBean) {

			// A missing, failed or empty reply counts as no mode set.
			if (recordBean == null || !recordBean.isResult() || recordBean.getParams() == null
					|| recordBean.getParams().size() == 0) {
				isNullRecord = true;
				isAllDayRecord = false;
			} else {
				lNvrBean = null;
				// channels with differing record modes leave the mode unset
				for (AlarmTimeRecordBean nvrBean : recordBean.getParams()) {
					if (nvrBean.isResult() && nvrBean.getParams() != null) {
						if (lNvrBean == null) {
							lNvrBean = nvrBean;
							isNullRecord = false;
							isAllDayRecord = nvrBean.getParams().isAllDayRecord();
						} else {
							// Example: channel 0 records events and channel 1 records all day.
							// Channel 0 sets isAllDayRecord and isNullRecord to false; channel 1
							// differs, so isNullRecord becomes true and the screen shows the mode
							// as not set.
							if (lNvrBean.getParams().isAllDayRecord() != nvrBean.getParams().isAllDayRecord()) {
								isNullRecord = true;
							}
						}
					}
				}
				// If every channel failed or lacked params, lNvrBean stays null, which also counts
				// as no mode.
				if (lNvrBean == null) {
					isNullRecord = true;
				}
			}
			setTfCardVideoState();
			getAlarmRecordFinished = true;
			getLoadingFinished();
		}

		@Override
		public void onNvrAlarmTimeRecordCallBackErr() {
			getAlarmRecordFinished = true;
			getAlarmRecordErrFinished = true;
			getLoadingFinished();
		}

		@Override
		public void onSetAlarmTimeRecordCallBack(DevSetBaseBean bean) {
			// On success, the view is redrawn from the flags that onClick already set before the
			// request.
			if (bean.isResult()) {
				setTfCardVideoState();
			} else {
				ToastUtils.MyToastBottom(getString(R.string.settings_failed));
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onSetAlarmTimeRecordCallBackErr() {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
		}

		@Override
		public void onSetNvrAlarmTimeRecordCallBack(DevSetMoreBaseBean bean) {
			if (bean.isResult()) {
				setTfCardVideoState();
			} else {
				ToastUtils.MyToastBottom(getString(R.string.settings_failed));
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onSetNvrAlarmTimeRecordCallBackErr() {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constants.ISCLICK = true;
	}

	/**
	 * Releases the three managers and removes any pending message 0x0b, so a query queued by a
	 * push tap is not sent after the screen closes. Clearing instance makes getInstance return
	 * null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (tfARecordManager != null) {
			tfARecordManager.onRelease();
			tfARecordManager = null;
		}
		if (tfsFormatManager != null) {
			tfsFormatManager.onRelease();
			tfsFormatManager = null;
		}
		if (storageManager != null) {
			storageManager.onRelease();
			storageManager = null;
		}
		myHandler.removeMessages(0x0b);
		instance = null;
	}

	/**
	 * Stores the bean even when its result is false, because setTfCardStateView reads the state
	 * from it through TFCardUtils.
	 */
	@Override
	public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
		mTfStatebean = bean;
		if (bean.isResult() && null != bean.getParams() && bean.getParams().size() > 0) {
			storagePathName = bean.getParams().get(0).getName();
		}
		getTFStateConfigFinished = true;
		getLoadingFinished();
	}

	@Override
	public void onGetTFStateConfigBackErr() {
		getTFStateConfigFinished = true;
		getTFStateConfigErrFinished = true;
		getLoadingFinished();
	}

	/**
	 * All-day takes precedence. The text is hidden whenever a mode is known, since the icons then
	 * show it.
	 */
	private void setTfCardVideoState() {
		if (isAllDayRecord) {
			tvViright.setText(getString(R.string.full_day_recording));
			tvViright.setVisibility(View.GONE);
			ivEventAlarm.setVisibility(View.INVISIBLE);
			ivContinuous.setVisibility(View.VISIBLE);
		} else if (!isNullRecord) {
			ivEventAlarm.setVisibility(View.VISIBLE);
			ivContinuous.setVisibility(View.INVISIBLE);
			tvViright.setText(getString(R.string.event_recording));
			tvViright.setVisibility(View.GONE);
		} else {
			tvViright.setText(getString(R.string.recording_mode_not_set));
			tvViright.setVisibility(View.VISIBLE);
			ivEventAlarm.setVisibility(View.INVISIBLE);
			ivContinuous.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The two recording rows set the flags before sending, so the set callback can redraw from
	 * them. The tag on tfStorgeConfig records which row was chosen.
	 */
	@OnClick({R.id.btn_format, R.id.rl_event_alarm_lay, R.id.rl_continuous_alarm_lay, R.id.btn_try_query})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_format:
				tfFormatDlg.show();
				break;
			case R.id.rl_event_alarm_lay:
				isNullRecord = false;
				isAllDayRecord = false;
				tfStorgeConfig.setTag("event_alarm");
				setAlarmRecord();
				break;
			case R.id.rl_continuous_alarm_lay:
				isNullRecord = false;
				isAllDayRecord = true;
				tfStorgeConfig.setTag("continuous_alarm");
				setAlarmRecord();
				break;
			case R.id.btn_try_query:
				requestWithMsgTunnel();
				break;
			default:
				break;
		}
	}

	/**
	 * Runs after a successful format. It reboots the device, clears the needs-format mark, then
	 * waits for the user to dismiss the notice.
	 */
	private void reboot() {
		DevSetConfigManager.rebootDevice(deviceSn);
		SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
		new RuleAlertDialog(this)
				.builder().setCanceledOnTouchOutside(false)
				.setTitle(getString(R.string.notifyTitle))
				.setMsg(getString(R.string.format_tf_suc_and_reboot))
				.setMsgAlignStyle(Gravity.CENTER)
				.setPositiveButton(getString(R.string.buy_person_face_i_know), null)
				.setOnDismissListener(dialog -> {
					// On dismiss, other screens are updated or closed through their static
					// instances, each checked for null. Home is refreshed if running, or started,
					// so the user lands there.
					if (DevSetMainActivity.getInstance() != null) {
						DevSetMainActivity.getInstance().tfFormatComplete();
					}
					if (RulerAcrdActivity.getInstace() != null) {
						RulerAcrdActivity.getInstace().finish();
					}
					if (LivePlayActivity.Instance != null) {
						LivePlayActivity.Instance.finish();
					}
					if (HomeActivity.getInstance() != null) {
						HomeActivity.getInstance().refresh(0);
					} else {
						startActivity(new Intent(this, HomeActivity.class));
					}
					finish();
					ToastUtils.MyToastCenter(getString(R.string.waiting_device_restart));
				})
				.show();
	}

	@Override
	public void onBackClick() {
		// While formatting, back only shows a toast. Otherwise it returns to Home, refreshing it
		// if already running.
		if (isFormat) {
			ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
		} else {
			if (HomeActivity.getInstance() != null) {
				HomeActivity.getInstance().refresh(0);
			} else {
				startActivity(new Intent(this, HomeActivity.class));
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the key while isFormat is true makes the hardware back key behave like
		// onBackClick.
		if (keyCode == KeyEvent.KEYCODE_BACK && isFormat) {
			ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private static class MyHandler extends Handler {
		/**
		 * The weak reference lets a delayed message stay queued without keeping the activity
		 * alive. handleMessage skips its work once the activity is gone.
		 */
		private final WeakReference<DevSetTFActivity> mActivity;

		public MyHandler(DevSetTFActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DevSetTFActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
					case 0x0b:
						// Runs the same two queries as requestWithMsgTunnel's else branch, after
						// the 1.5 second delay.
						if (activity.devType == 4) {
							activity.tfARecordManager.getNvrAlarmRecord(activity.deviceSn, new int[]{0, 1, 2, 3});
						} else {
							activity.tfARecordManager.getAlarmRecord(activity.deviceSn);
						}
						activity.storageManager.getTFStateConfig(activity.deviceSn);
						break;
				}
			}
		}
	}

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

	private MTimer mTimer;

	/**
	 * Called when the user confirms in TFFormatDlg. Without storagePathName, which only a
	 * successful state query supplies, formatting fails at once with a toast.
	 */
	@Override
	public void OnClickOK() {
		if (storagePathName != null) {
			// One MTimer is reused; an existing one is stopped before restarting, so only one 60
			// second deadline is active.
			if (mTimer == null) {
				mTimer = new MTimer(this);
			} else {
				mTimer.stopTimer();
			}
			mTimer.startTimer(60 * 1000);
			isFormat = true;
			setTFStorageFormatting();
			btnFormat.setVisibility(View.GONE);
			progressFormat.setVisibility(View.VISIBLE);
		} else {
			ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
		}
	}
}

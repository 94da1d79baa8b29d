/*
 * Runs a playback screen for one device with two tabs: memory-card recordings (tab 0) and cloud
 * recordings (tab 1). Each tab has its own RulerView timeline and cache helper. onCreate reads the
 * device from the intent, settles the cloud permission state, builds both rulers, then asks the
 * pay helper for the cloud package; the card tab queries card state and its recording list under a
 * 15-second timeout. Callbacks record results in tfCardCode or the cloud enums and then call
 * setTfCardView or setCloudPerView, which turn that state into the visible panel. Playback goes
 * through the shared mnPlayControl, which is released on a pool thread before tab switches and
 * screen changes. A quick-browse mode downloads alarm snapshots and shows them in a dialog through
 * a polling thread.
 */
package com.prilalix.camera.activity.homepage;

import RENVERA.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.vallavel.ruler.RulerView;
import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;
import com.vallavel.ruler.utils.RulerAlarmCacheUtils;
import com.vallavel.ruler.utils.RulerCardCacheUtils;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
import com.prilalix.camera.activity.alarm.TimeSelectActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetTFActivity;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.CoverStoreBean;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.bean.PayTimeBean;
import com.prilalix.camera.bean.Record24AlarmBean;
import com.prilalix.camera.bean.Record24Bean;
import com.prilalix.camera.modules.person.picture.PicActivity;
import com.prilalix.camera.presenter.Alarm24hRecordHelper;
import com.prilalix.camera.presenter.EventAlarmHelper;
import com.prilalix.camera.presenter.PayHelper;
import com.prilalix.camera.presenter.viewinface.Alarm24hRecordView;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.presenter.viewinface.PayView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.AlarmsSmallComparator;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ShareUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.SystemLocale;
import com.prilalix.camera.utils.TFCardUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.DownTFVideoDialog;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SpeedAdjustPopWindow;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.camera.widget.QuickBrowseDialog;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens for the speed popup, the quick-browse dialog, the event-alarm and 24-hour-record
 * presenters, the three MTimer timers and TF storage queries. Those callbacks share the state
 * fields below with the ruler listeners, so a state change usually ends in setTfCardView or
 * setCloudPerView.
 */
public class RulerAcrdActivity extends AppCompatActivity
	implements SpeedAdjustPopWindow.OnPlaySpeedChangedListener, QuickBrowseDialog.OnQucikListener,
	EventAlarmView, MTimer.OnMTimerListener, DevSetInterface.TFStorageCallBack, Alarm24hRecordView {



	@Bind(R.id.linear_card)
	RelativeLayout linearCard;
	@Bind(R.id.linear_cloud)
	RelativeLayout linearCloud;
	@Bind(R.id.rl__state_layout)
	RelativeLayout rlStateLayout;
	/**
	 * Kept so setLandscapeView and setPortraitView can resize the state overlay in place. A value
	 * of -1 is MATCH_PARENT.
	 */
	private FrameLayout.LayoutParams rlStateParam;

	@Bind(R.id.iv_no_permission)
	ImageView ivNoPermission;
	@Bind(R.id.tv_no_permission)
	TextView tvNoPermission;

	NVRIPCInfoBean.ChannelBean mChannelBean;
	private DevicesBean mDevice;
	private Record24AlarmBean mRecord24AlarmBean;
	/**
	 * The three play-rate values come from the JNI enum ordinals. They are passed to
	 * MNJni.SwitchPlayRate when the speed tag on tvQuickView is "1", "0.5" or "2".
	 */
	MNJni.MNPlayRateType MPRT_NORMAL_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_NORMAL.ordinal());
	MNJni.MNPlayRateType MPRT_SLOW_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_SLOW.ordinal());
	MNJni.MNPlayRateType MPRT_FAST_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_FAST.ordinal());
	/**
	 * Created in onCreate. It shows downloaded quick-browse snapshots one at a time and is stopped
	 * whenever real playback starts or the activity is destroyed.
	 */
	QuickAlarmRunable quickTask = null;
	/**
	 * Runs mnPlayControl.releaseTask and downloadTfTask off the main thread. Follow-up view work
	 * is posted back through myHandler, so it starts only after the release returns.
	 */
	ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


	private TFStorageManager tfStorageManager;

	/**
	 * Set by createDownLoadMp4Name: the target MP4 for card downloads or the quick-browse export,
	 * and the snapshot folder that JPEG2MP4 reads from.
	 */
	String quickCloudMp4Path = null;
	String parentPath = null;

	@Bind(R.id.iv_right_more_cloud)
	ImageView ivRightMoreCloud;
	@Bind(R.id.iv_left_more_cloud)
	ImageView ivLeftMoreCloud;

	@Bind(R.id.tv_quick_view_cloud)
	TextView tvQuickViewCloud;
	@Bind(R.id.result_text_cloud)
	TextView resultTextCloud;
	@Bind(R.id.tv_line_hms_cloud)
	TextView tvLineHmsCloud;
	@Bind(R.id.ruler_view_cloud)
	RulerView rulerViewCloud;
	@Bind(R.id.iv_cloud_type)
	ImageView ivCloudType;

	@Bind(R.id.tv_card_playback)
	TextView tvCardPlayback;
	@Bind(R.id.tv_cloud_playback)
	TextView tvCloudPlayback;


	@Bind(R.id.btnVoice)
	ImageView btnVoice;
	@Bind(R.id.btnDownload)
	ImageView btnDownload;
	@Bind(R.id.btnVideoTape)
	ImageView btnVideoTape;
	@Bind(R.id.btnCot)
	ImageView btnCot;

	@Bind(R.id.rl_main_lay)
	RelativeLayout rlMainLay;
	@Bind(R.id.ll_tool_lay)
	LinearLayout llToolLay;


	@Bind(R.id.live_title_rl)
	RelativeLayout liveTitleRl;
	@Bind(R.id.mn_play_control)
	PrilaLixPlayControl mnPlayControl;

	@Bind(R.id.tv_btn_go)
	TextView tvBtnGo;
	@Bind(R.id.btn_back_video)
	ImageView btnBackVideo;
	@Bind(R.id.tl_no_permission_lay)
	RelativeLayout tlNoPermissionLay;

	@Bind(R.id.ruler_view)
	RulerView rulerView;
	@Bind(R.id.tv_line_hms)
	TextView tvLineHms;
	@Bind(R.id.result_text)
	TextView resultText;
	@Bind(R.id.tv_quick_view)
	TextView tvQuickView;
	@Bind(R.id.fl_ruler_content)
	FrameLayout flRulerContent;
	@Bind(R.id.fl_ruler_content_cloud)
	FrameLayout flRulerContentCloud;
	@Bind(R.id.iv_right_more)
	ImageView ivRightMore;
	@Bind(R.id.iv_left_more)
	ImageView ivLeftMore;
	@Bind(R.id.iv_card_type)
	ImageView ivCardType;
	@Bind(R.id.tv_alarm_tip)
	TextView tvAlarmTip;

	private QuickBrowseDialog quickDialog;
	private LoadingDialog loadingDialog;
	private DownTFVideoDialog downTFVideoDialog;
	private SpeedAdjustPopWindow speedAdjustPop;
	private PayHelper payHelper;

	private MTimer rulerTimer;
	private MTimer stepGoTime;
	private MTimer tfTimer;
	private EventAlarmHelper eventAlarmHelper;
	private AlarmListAllBean mAlarmListBean;

	/**
	 * While true, runSpeed ignores progress frames so a ruler drag is not overwritten, and
	 * playFinished does not auto-advance. It starts true and is cleared when a task starts or the
	 * step timer (cookie 10000) fires.
	 */
	private boolean stopToGoTime = true;
	/**
	 * Set while a day change or a date-picker search is in flight. playFinished, onResume and
	 * onQuickDismiss skip auto-advancing while it is true.
	 */
	private boolean searchData = false;
	ArrayList<DynamicTypeBean.DynamicType> mAlarmTypes = new ArrayList<>();
	/**
	 * A cloud search issues two requests: event alarms and 24-hour records. Each callback sets its
	 * own flag, and only the one that completes second calls reqAlarmRecordFinished, so the cache
	 * gets both lists together.
	 */
	private boolean cloudAlarmFinished = false;
	private boolean record24mFinished = false;
	private CloudReqState mCloudReqState = CloudReqState.Cloud_Requesting;
	private TFReqState mTFReqState = TFReqState.TF_Requesting;
	private CloudState mCloudStore = CloudState.Cloud_Store_State_NoReceived;
	private TFState mTfStore = TFState.TF_Store_Requesting;
	/**
	 * Integer code that setTfCardView maps to a card-tab panel. It is 0 before the first query and
	 * 8003 while a day search runs; see setTfCardView for the full mapping.
	 */
	private int tfCardCode = 0;

	/**
	 * Set just before TimeSelectActivity opens so that onResume does not restart playback the
	 * picked time is about to replace.
	 */
	private boolean isTimeSelectBack = false;
	/**
	 * isFristCloadPlay and isSelectTimeCloadPlay decide what cloudHasUsing plays first: the latest
	 * clip, or the time picked in TimeSelectActivity.
	 */
	private boolean isFristCloadPlay = true;
	private boolean isSelectTimeCloadPlay = false;
	private boolean isFristCardPlay = true;
	/**
	 * Counts calls to tfCardUsing. The first call plays the latest card recording; later calls
	 * resume at the time shown in resultText.
	 */
	private int isFristCardReqTimes = 0;


	private RulerCardCacheUtils rulerCache;
	private RulerAlarmCacheUtils rulerAlarmCache;

	private Alarm24hRecordHelper record24Helper;

	private ArrayList<AlarmTypeBean> localAlarmTypes = new ArrayList<>();

	/**
	 * Quick-browse counters. totalPerAlarm is the number of snapshots chosen, downloadSucAlarm and
	 * downloadFailAlarm count finished downloads, and playComplete counts snapshots shown or
	 * skipped. The browse ends when playComplete equals success plus failure and that sum equals
	 * totalPerAlarm.
	 */
	private int totalPerAlarm = 0;
	private int downloadSucAlarm = 0;
	private int downloadFailAlarm = 0;
	private int playComplete = 0;
	/**
	 * True once the card recording list for the current day has arrived. setTfCardView only treats
	 * code 8001 as ready when this is set.
	 */
	private boolean sdCardIsBack = false;


	/**
	 * 初始化alarms类型
	 */
	public void initAlarms(ArrayList<DynamicTypeBean.DynamicType> items) {
		if (this.localAlarmTypes != null) {
			localAlarmTypes.clear();
		}
		// Entries with id 0 are skipped, and the rest are reduced to type and subtype pairs. For
		// example, items with ids 0, 5 and 7 yield two entries. The result is the filter sent with
		// each cloud alarm search.
		for (DynamicTypeBean.DynamicType alarm:  items) {
			if (alarm.getId() != 0) {
				AlarmTypeBean typeBean = new AlarmTypeBean();
				typeBean.setAlarmType(alarm.getAlarmType());
				typeBean.setSubAlarmType(alarm.getSubAlarmType());
				localAlarmTypes.add(typeBean);
			}
		}
	}



	/**
	 * Static handle to the live screen; it is set in onCreate and cleared in onDestroy.
	 */
	private static RulerAcrdActivity instance;
	/**
	 * Static flag set by onPause, onStop and finishActivity, and cleared by onCreate and onResume.
	 * UI-state methods and cache callbacks check it and return early, so late network results do
	 * not touch views of a paused or closing screen.
	 */
	private static boolean isFinished = false;


	/**
	 * Returns the current screen, or null before onCreate and after onDestroy.
	 */
	public static RulerAcrdActivity getInstace() {
		return instance;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ruler_card);
		ButterKnife.bind(this);
		StatusBarUtil.darkMode(this);
		StatusBarUtil.setPaddingSmart(this, liveTitleRl);
		// Registered with the application's activity stack; onDestroy removes it again.
		BaseApplication.getInstance().mCropActivityStack.addActivity(this);

		isFinished = false;
		// The overlay starts invisible; a state method makes it visible once the tab's state is
		// known.
		rlStateParam = (FrameLayout.LayoutParams) rlStateLayout.getLayoutParams();
		rlStateLayout.setVisibility(View.INVISIBLE);

		// Order matters here. initHelper creates the timers and presenters that the ruler setups
		// use, and initData loads mDevice, which initView and both ruler setups read.
		// setSelectView(0) finds currentViewId already 0 and returns without releasing anything,
		// so the card tab starts selected.
		instance = this;
		quickTask = new QuickAlarmRunable();
		initHelper();
		initLinstener();
		initData();
		initView();
		setSelectView(0);
		initCloudRuler();
		initTfCardRuler();
		initDownloadTfDialog();

		SystemLocale.setFilePath(this);
		// The package query runs only when initData left the device with cloud permission and a
		// type that supports cloud recording; otherwise the cloud tab keeps its fixed state.
		if(mCloudStore != CloudState.Cloud_Store_State_NoPermission && mCloudStore != CloudState.Cloud_Store_State_Not_Support ){
			getCloudPackageInfo(mDevice.getId());
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// If the process was recreated (savedInstanceState not null), the native library is
		// initialised again and a fresh login is made on a background thread from saved
		// preferences. The login falls back to "US" when no login code is stored. Any exception is
		// printed and otherwise ignored.
		try {
			super.onRestoreInstanceState(savedInstanceState);
			if(savedInstanceState != null){
				MNJni.Init();
				new Thread(()-> {
					MNJni.Logout();
					String USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");
					String access_token = SharedPreferUtils.read("Info_Login", "access_token", "");
					String severDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
					MNJni.Login(USER_ID, access_token, severDomain, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		// Orientation is judged from the measured screen size rather than the configuration, so
		// the first layout matches the real display.
		int[] pixels = getScreenSize();
		if(pixels[0] > pixels[1]) {
			setLandscapeView();
		}else {
			setPortraitView();
		}

		speedAdjustPop = new SpeedAdjustPopWindow(this);
		speedAdjustPop.setOnPlaySpeedChangedListener(this);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingAVColor(R.color.title_start);
		// The loading dialog closes itself after 30 seconds if nothing dismisses it first.
		loadingDialog.setTimeOut(30 * 1000);
		quickDialog = new QuickBrowseDialog(this);
		quickDialog.setOnQucikListener(this);

		// The alarm-type list depends on the device type. initAlarms turns it into the filter used
		// by cloud searches.
		mAlarmTypes.addAll(DynamicTypeBean.getDynamicList(mDevice.getType()));
		initAlarms(mAlarmTypes);

	}

	private void initDownloadTfDialog() {
		// The dialog's action and its dismiss listener both hand downloadTfTask to the pool.
		downTFVideoDialog = new DownTFVideoDialog(this, () -> {
			downTFVideoDialog.dismiss();
			cachedThreadPool.execute(() -> mnPlayControl.downloadTfTask());
		});
		downTFVideoDialog.setOnDismissListener(dialog -> {
			// After the download task returns, playback resumes on the main thread at the time
			// shown on the active tab. The card tab replays local video at that time, and the
			// cloud tab repositions the alarm cache.
			cachedThreadPool.execute(() -> {
				mnPlayControl.downloadTfTask();
				 myHandler.post(()->{
				    if(currentViewId == 0) {
						if (rulerCache != null) {
							String stringData = resultText.getText().toString().trim();
							// The time string shown in resultText is parsed back with
							// DEFAULT_FORMAT, so that text must stay in that format for this to
							// work.
							long time = DateUtil.convertString2Date(stringData, DateUtil.DEFAULT_FORMAT).getTime();
							rulerCache.playLocalVideo(time);
						}
					} else {
						if (rulerAlarmCache != null) {
							String cloudTimeText = resultTextCloud.getText().toString().trim();
							long cloudTime = DateUtil.convertString2Date(cloudTimeText, DateUtil.DEFAULT_FORMAT).getTime();
							rulerAlarmCache.setCurrentTime(cloudTime);
						}
					}
				 });
			});

		});
	}

	private void initHelper() {
		// Three timers share this activity as listener, and OnMTimerFinished tells them apart by
		// cookie. 123456 replays at the ruler time, 7002 marks the card query as timed out, and
		// 10000 re-enables runSpeed updates.
		rulerTimer = new MTimer(this, 123456);
		tfTimer = new MTimer(this, 7002);
		stepGoTime = new MTimer(this, 10000);
		eventAlarmHelper = new EventAlarmHelper(this);
		tfStorageManager = new TFStorageManager(this);
		record24Helper = new Alarm24hRecordHelper(this);

	}

	public void getCloudPackageInfo(String deviceId){
		// The PayHelper is created on first use and reused for later refreshes. Its callbacks
		// always mark the request complete and repaint the cloud panel.
		if(payHelper == null){
			payHelper = new PayHelper(new PayView() {
				@Override
				public void onError(String msg) {
					mCloudStore = CloudState.Cloud_Store_State_Err;
					mCloudReqState = CloudReqState.Cloud_Req_Complete;
					setCloudPerView();
				}

				@Override
				public void onPayTimeSucc(PayTimeBean result) {

					// Only result codes 2000 and 5000 are read; any other code, or a null data
					// block, gives Err. storage_received 0 gives NoReceived. Otherwise type 2 with
					// is_lifetime 1 gives Using, and the remaining cases compare remain_day: for
					// example, type 1 with remain_day 0 gives Expired and with 12 gives Using.
					if(result.getCode() == 2000 || result.getCode() == 5000){
						PayTimeBean.DataBean data = result.getData();
						if(data == null){
							mCloudStore = CloudState.Cloud_Store_State_Err;
						}else {
							if(data.getStorage_received() == 0){
								mCloudStore = CloudState.Cloud_Store_State_NoReceived;
							}else {
								mCloudStore = CloudState.Cloud_Store_State_Received;
								if(data.getType() == 2){
									if(data.getIs_lifetime() == 1){
										mCloudStore = CloudState.Cloud_Store_State_Using;
									}else {
										if(data.getRemain_day() == 0){
											mCloudStore = CloudState.Cloud_Store_State_Expired;
										}else {
											mCloudStore = CloudState.Cloud_Store_State_Using;
										}
									}
								}else {
									if(data.getRemain_day() <= 0){
										mCloudStore = CloudState.Cloud_Store_State_Expired;
									}else {
										mCloudStore = CloudState.Cloud_Store_State_Using;
									}
								}
							}
						}
					}else {
						mCloudStore = CloudState.Cloud_Store_State_Err;
					}
					mCloudReqState = CloudReqState.Cloud_Req_Complete;
					setCloudPerView();
				}
			});
		}
		// The state is set to requesting and the panel repainted before the request goes out, so
		// the loading view shows while it runs.
		mCloudReqState = CloudReqState.Cloud_Store_State_Requesting;
		setCloudPerView();
		payHelper.getPayTimeData(deviceId);
	}

	private int currentViewId = 0;
	/**
	 * Switching tabs first stops recording and audio, hides the tip and pauses talk, so no capture
	 * outlives the old task. The release then runs on the pool. Only after it returns does the
	 * main thread set the new video model (94 for card, 96 for cloud) and repaint that tab's
	 * panel. Selecting the current tab does nothing.
	 */
	public void setSelectView(int selectId){
		if(currentViewId != selectId) {
			currentViewId = selectId;
			if ("on".equals(btnVideoTape.getTag())) {
				mnPlayControl.stopRecord();
			}
			if ("on".equals(btnVoice.getTag())) {
				setVoiceOpen(false);
			}
			mnPlayControl.setVisibilityTip(false);
			mnPlayControl.talkPause();
			stopRulerTime();

			cachedThreadPool.execute(()-> {
				mnPlayControl.releaseTask();
				 myHandler.post(()-> {
				       if (selectId == 0) {
							mnPlayControl.setVideoModel(94);
							setTfCardView();
						} else if (selectId == 1) {
							mnPlayControl.setVideoModel(96);
							setCloudPerView();
						}

				 });
			});
		}
	}

	private void initData() {
		// The "device_info" extra must be present, because mDevice is dereferenced right away.
		mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
		mDevice.useCttInterface();
		mnPlayControl.setVideoModel(94);// 卡录像播放模式
		mnPlayControl.setDeviceInfo(mDevice, 0);
		// Only type 4 devices read a channel id; other types keep channel 0.
		if(mDevice.getType() == 4){
			//通道ID
			mChannelId = getIntent().getIntExtra("channelId", 0);
		}
		// Cloud access is granted for authority 0 or when the cloud-alarm authority bit is
		// present. Even then, types 4, 5 and 13 are marked Not_Support. Any other authority gives
		// NoPermission.
		if(mDevice.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(mDevice.getAuthority())){
			mCloudStore = CloudState.Cloud_Store_State_HadPermission;
			if(mDevice.getType() == 4){
				mCloudStore = CloudState.Cloud_Store_State_Not_Support;
			}else if(mDevice.getType() == 5){
				mCloudStore = CloudState.Cloud_Store_State_Not_Support;
			}else if(mDevice.getType() == 13){
				mCloudStore = CloudState.Cloud_Store_State_Not_Support;
			}
		}else {
			mCloudStore = CloudState.Cloud_Store_State_NoPermission;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation is read from the current resource configuration rather than from
		// newConfig. Orientations other than landscape or portrait leave the layout unchanged.
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
			setLandscapeView();

		} else if (ori == Configuration.ORIENTATION_PORTRAIT) { //竖屏

			setPortraitView();
		}
	}

	private int[] getScreenSize(){
		// The navigation bar height is added to the longer side, so the result is the full panel.
		// For example, 1080 by 2200 with a 130-pixel bar gives 1080 by 2330.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int navHeight = StatusBarUtil.getNavigationBarHeight(this);
		int[] pixels = {dm.widthPixels, dm.heightPixels};
		if(pixels[0] > pixels[1]) {
			pixels[0] += navHeight;
		}else {
			pixels[1] += navHeight;
		}
		return pixels;
	}


	//   横屏
	public void setLandscapeView() {
		// Landscape goes full screen, hides the title and the lower controls, and makes the state
		// overlay fill the parent so it covers the player.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		liveTitleRl.setVisibility(View.GONE);
		rlMainLay.setVisibility(View.GONE);
		rlStateParam.height = -1;
		rlStateParam.width = -1;
		rlStateLayout.setLayoutParams(rlStateParam);
		mnPlayControl.setLandscapeLayout();
	}

//  竖屏
	public void setPortraitView() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit and keeps the other window flags.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		liveTitleRl.setVisibility(View.VISIBLE);
		rlMainLay.setVisibility(View.VISIBLE);
		// The overlay is one third of the longer screen side. For example, a longer side of 2330
		// gives a height of 776.
		int[] pixels = getScreenSize();
		if(pixels[0] > pixels[1]) {
			rlStateParam.height = pixels[0] / 3;
			rlStateParam.width = -1;
			rlStateLayout.setLayoutParams(rlStateParam);
		}else {
			rlStateParam.height = pixels[1] / 3;
			rlStateParam.width = -1;
			rlStateLayout.setLayoutParams(rlStateParam);
		}

		mnPlayControl.setPortraitLayout();
	}

	private void initCloudRuler() {

		// The cloud ruler, its time labels and the date label all start at the current moment
		// until a clip is chosen.
		long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		tvLineHmsCloud.setText(DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_TIME_FORMAT));
		resultTextCloud.setText(DateUtils.getDateTime(currentTimeMillis));
		rulerViewCloud.setCurrentTimeMillis(currentTimeMillis);

		rulerAlarmCache = new RulerAlarmCacheUtils(new RulerAlarmCacheUtils.OnRulerCacheUtilsLinstener() {

				@Override
				public void onAlarmsSarch(long startTime, long endTime) {
					// The cache asks for alarms in a time range. Earlier results are cleared and
					// both completion flags reset before the requests go out. The 24-hour record
					// request is sent only for devices with a support-ability block; otherwise its
					// flag is set true at once, so the alarm callback alone finishes the search.
					if(isFinished) return;
					if(currentViewId == 1){
						loadingDialogShow();
					}
					LogUtil.i(TAG, "== initCloudRuler onAlarmsSarch......... ");
					mAlarmListBean = null;
					mRecord24AlarmBean = null;
					cloudAlarmFinished = false;
					mCloudReqState = CloudReqState.Cloud_Requesting;
					if(mDevice.getSupport_ability() != null){
						record24mFinished = false;
						record24Helper.get24HRecord(mDevice.getSn(), startTime, endTime, 0);
					}else {
						record24mFinished = true;
					}
					eventAlarmHelper.getNewAlarmData(mDevice.getSn(), startTime, endTime, localAlarmTypes, null, null, 0, MaxAlarm);
				}

				@Override
				public void setRulerData(List<TimeSlot> data) {
					// An empty or null list clears the ruler and gives NoData; otherwise the ruler
					// shows the slots and the state is Using.
					LogUtil.i(TAG, "== initCloudRuler setRulerData rulerAlarmCache == size : " + (data == null ? 0 : data.size()));
					mCloudReqState = CloudReqState.Cloud_Store_State_Req_Complete;
					if (data == null || data.size() == 0) {
						rulerViewCloud.setVedioTimeSlot(new ArrayList<TimeSlot>());
						mCloudStore = CloudState.Cloud_Store_State_NoData;
					} else {
						rulerViewCloud.setVedioTimeSlot(data);
						mCloudStore = CloudState.Cloud_Store_State_Using;
					}
					cloudAlarmFinished = true;
					setCloudPerView();
				}

				@Override
				public void onPlayCloudAlarm(AlarmsBean alarms) {
					// Any running recording is stopped before the clip changes, even if the screen
					// is finishing.
					if(!"off".equals(btnVideoTape.getTag())){
						setRecordOpen(false);
					}

					if(isFinished) return;
					LogUtil.i(TAG, "onPlayCloudAlarm alarm is  "+ new Gson().toJson(alarms));
					searchData = false;
					isFristCloadPlay = false;
					cloudAlarmFinished = true;
					// A clip without a record URL is an event clip positioned by its start
					// timestamp. A clip with a URL is a 24-hour record positioned by its local
					// start string, "yyyy-MM-dd HH:mm:ss", whose time part is the text after the
					// space.
					if (TextUtils.isEmpty(alarms.getRecordUrl())) {
						LogUtil.i(TAG, "onPlayCloudAlarm getStartTime = " + DateUtil.getStringDateByLong(alarms.getVStartTime(), DateUtil.DEFAULT_FORMAT) + " , getEndTime = " + DateUtil.getStringDateByLong(alarms.getVEndTime(), DateUtil.DEFAULT_FORMAT));
						rulerViewCloud.setCurrentTimeMillis(alarms.getVStartTime());
						tvLineHmsCloud.setText(DateUtil.getStringDateByLong(alarms.getVStartTime(), DateUtil.DEFAULT_TIME_FORMAT));
						resultTextCloud.setText(DateUtil.getStringDateByLong(alarms.getVStartTime(), DateUtil.DEFAULT_FORMAT));
					} else {
						LogUtil.i(TAG, "onPlayCloudAlarm 24Record getStartTime = " + alarms.getvStartLocalTime()  + " , getEndTime = " + alarms.getvEndLocalTime());
						rulerViewCloud.setCurrentTimeMillis(DateUtil.convertString2Time(alarms.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT));
						tvLineHmsCloud.setText(alarms.getvStartLocalTime().split(" ")[1]);
						resultTextCloud.setText(alarms.getvStartLocalTime());
					}
					mnPlayControl.setVideoModel(96);  //云录像播放模式
					if (TextUtils.isEmpty(alarms.getRecordUrl())) {
						int icon = getPlayCloudIcon(alarms);
						ivCloudType.setImageResource(icon);
					} else {
						ivCloudType.setVisibility(View.GONE);
					}

					// If the previous task was a 24-hour record, an event clip is played by URL,
					// while another 24-hour record only moves the running task to the new start.
					// The run end is 23:59:59 of the clip's own date.
					if (mnPlayControl.is24RecordPlay()) {
						LogUtil.i(TAG, "onPlayCloudAlarm =====  上一个播放是24小时云录像 ====  ");
						if (TextUtils.isEmpty(alarms.getRecordUrl())) {
							mnPlayControl.setCloudVideoUrlAndPlay(alarms);
						} else {
							String pszTimekey = alarms.getvStartLocalTime().split(" ")[0];
							LogUtil.i(TAG, "onPlayCloudAlarm =====  当前将要播放的是24小时云录像 ====  " + alarms.getvStartLocalTime() + " , getEndTime = " + pszTimekey + " 23:59:59");
							mnPlayControl.setChange24CloudRecordAutoPlayTime(alarms, alarms.getvStartLocalTime(), pszTimekey + " 23:59:59");
						}
					} else {
						LogUtil.i(TAG, "onPlayCloudAlarm =====  上一个播放的云录像不是24小时云录像 ====  ");
						if (TextUtils.isEmpty(alarms.getRecordUrl())) {
							LogUtil.i(TAG, "onPlayCloudAlarm =====  上一个播放是24小时云录像 ====  ");
							mnPlayControl.setCloudVideoUrlAndPlay(alarms);
						} else {
							// When no 24-hour task is running, a new one is built from the day's
							// stored records, keyed by the date part of the start string. The size
							// is looked up only for the log.
							String pszTimekey = alarms.getvStartLocalTime().split(" ")[0];
							int size = 0;
							List<Record24Bean> pszRecords = rulerAlarmCache.get24RecordStorage(pszTimekey);
							if (pszRecords != null) size = pszRecords.size();
							LogUtil.i(TAG, "onPlayCloudAlarm =====当前将要播放的是24小时云录像====  size : " + size + " | "+   alarms.getvStartLocalTime()  + " -- " + pszTimekey + " 23:59:59");
							mnPlayControl.setConfig24HCloudRecordAutoTask(alarms, rulerAlarmCache.get24RecordStorage(pszTimekey), alarms.getvStartLocalTime(), pszTimekey + " 23:59:59");
						}
					}

				}

				@Override
				public void isLastCloudPlayFinished() {
					setVoiceOpen(false);

				}
			});


		// Dragging stops both timers and sets stopToGoTime so player progress cannot move the
		// ruler. Releasing restarts both timers: after one second the ruler timer replays at the
		// new time, and the step timer lets progress updates through again.
		rulerViewCloud.setOnBarMoveListener(new OnBarMoveListener() {
			@Override
			public void onBarMoving(boolean isLeftDrag, long currentTime) {
				LogUtil.i(TAG, "==== rulerViewCloud onDragBar 移动中 ....====");
				stopStepTime();
				stopRulerTime();
				stopToGoTime = true;
				mCurrentTime = currentTime;
				resultTextCloud.setText(DateUtils.getDateTime(currentTime));
				tvLineHmsCloud.setText(DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_TIME_FORMAT));
			}

			@Override
			public void onBarMoveFinish(long currentTime) {
				LogUtil.i(TAG, "==== rulerViewCloud onBarMoveFinish 移动结束 ====");
				mCurrentTime = currentTime;
				startRulerTime();
				startStepTime();
			}

			@Override
			public void onMoveExceedStartTime() {
				LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedStartTime 滑动到前一天 ====");
				stopRulerTime();
				searchData = true;
				cloudAlarmFinished = false;
				if (rulerAlarmCache != null) {
					mnPlayControl.releaseTask();
					rulerAlarmCache.setYesterdayTime(mCurrentTime);
				}
				 startStepTime();
			}

			@Override
			public void onMoveExceedEndTime() {
				LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedEndTime 滑动到后一天 ====");
				stopRulerTime();
				searchData = true;
				cloudAlarmFinished = false;
				if (rulerAlarmCache != null) {
					mnPlayControl.releaseTask();
					rulerAlarmCache.setAfterdayTime(mCurrentTime);
				}
				startStepTime();
			}

			@Override
			public void isMaxTime(long currentTimeMillis) {
				LogUtil.i(TAG, "==== rulerViewCloud isMaxTime ====");
				stopRulerTime();
				LogUtil.i(TAG, "isMaxTime : " + currentTimeMillis);
				mnPlayControl.rulerReleaseTask();
			}
		});
	}


	private void initTfCardRuler() {

		// An offline device gets code 6000 at once, and the ruler and its cache are not built.
		if(mDevice.getOnline() != 1){
			tfCardCode = 6000;
			setTfCardView();
			return;
		}

		// With local-video authority, a 15-second timeout (cookie 7002) starts, and both the card
		// state and today's recording list are requested. Without it, code 8002 selects the
		// no-permission panel, and rulerCache stays null.
		if(mDevice.getAuthority() == 0 || AuthorityManager.hadLocalVideoAuthority(mDevice.getAuthority())){
			tfCardCode = 0;
			loadingDialogShow();
			tfTimer.stopTimer();
			tfTimer.startTimer(15 * 1000);
			getTFStateConfig();
			long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
			tvLineHms.setText(DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_TIME_FORMAT));
			resultText.setText(DateUtils.getDateTime(currentTimeMillis));
			rulerView.setCurrentTimeMillis(currentTimeMillis);
			rulerCache = new RulerCardCacheUtils(new RulerCardCacheUtils.OnRulerCacheUtilsLinstener() {
				@Override
				public void onPlayTFCard(String alarmTime, String endTime, int mAlarmIndex, TimeSlot dirInfo) {
					LogUtil.i(TAG, "== == onPlayTFCard == ==");
					if(!"off".equals(btnVideoTape.getTag())){
						setRecordOpen(false);
					}
					isFristCardPlay = false;
					searchData = false;
					// alarmTime is parsed with DEFAULT_FORMAT to move the ruler and labels before
					// playback starts. Playback itself is skipped when the screen is finishing.
					long statTime = DateUtil.convertString2Date(alarmTime, DateUtil.DEFAULT_FORMAT).getTime();
					rulerView.setCurrentTimeMillis(statTime);
					tvLineHms.setText(DateUtil.getStringDateByLong(statTime, DateUtil.DEFAULT_TIME_FORMAT));
					resultText.setText(DateUtil.getStringDateByLong(statTime, DateUtil.DEFAULT_FORMAT));
					if(!isFinished){
						mnPlayControl.setISSwitch(true);
						mnPlayControl.playTfCardVideo(alarmTime, endTime, mChannelId, mStream, mAlarmIndex);
						int icon = getPlayTypeIcon(dirInfo);
						ivCardType.setImageResource(icon);
					}
				}

				@Override
				public void setRulerData(List<TimeSlot> data) {
					// Receiving the list marks the day as loaded (sdCardIsBack) and the card
					// usable (8001). The panel and loading dialog update only when the card tab is
					// showing.
					LogUtil.i(TAG, "initTfCardRuler == == setRulerData == == alarmTime: " + data.size());
					rulerView.setVedioTimeSlot(data);
					sdCardIsBack = true;
					tfCardCode = 8001;
					if (currentViewId == 0)  {
						setTfCardView();
						loadingDialogDismiss();
					}
				}

				@Override
				public void setRulerDataMoreIcon(int local, boolean isShow) {
					LogUtil.i(TAG, "== == setRulerDataMoreIcon == == local: " + local +" , isShow: " + isShow);
					// local 1 toggles the left arrow and 2 toggles both arrows; any other value
					// toggles the right arrow.
					if (local == 1) {
						if (isShow) {
							ivLeftMore.setVisibility(View.VISIBLE);
						} else {
							ivLeftMore.setVisibility(View.GONE);
						}
					} else if (local == 2) {
						if (isShow) {
							ivLeftMore.setVisibility(View.VISIBLE);
							ivRightMore.setVisibility(View.VISIBLE);
						} else {
							ivLeftMore.setVisibility(View.GONE);
							ivRightMore.setVisibility(View.GONE);
						}
					} else {
						if (isShow) {
							ivRightMore.setVisibility(View.VISIBLE);
						} else {
							ivRightMore.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onTFCardSerach(String alarmTime, String endTime) {
					LogUtil.i(TAG, "initTfCardRuler == == onTFCardSerach == == alarmTime: " + alarmTime +  " , endTime: " + endTime);
					// Starting a day search clears the ruler and sets code 8003, which
					// setTfCardView shows as requesting until the list returns through
					// onSdCardVideos.
					loadingDialogShow();
					rulerView.setVedioTimeSlot(new ArrayList<>());
					tfCardCode = 8003;
					sdCardIsBack = false;
					setTfCardView();
					mnPlayControl.QueryMicroSDCardAlarms(mChannelId, mStream, alarmTime, endTime);
				}

				@Override
				public void isLastCardPlayFinished() {
					setVoiceOpen(false);
				}
			});
			rulerView.setOnBarMoveListener(new OnBarMoveListener() {
				@Override
				public void onBarMoving(boolean isLeftDrag, long currentTime) {
					stopRulerTime();
					stopToGoTime = true;
					mCurrentTime = currentTime;
					resultText.setText(DateUtils.getDateTime(currentTime));
					tvLineHms.setText(DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_TIME_FORMAT));
				}

				@Override
				public void onBarMoveFinish(long currentTime) {
					mCurrentTime = currentTime;
					startStepTime();
					startRulerTime();
				}

				@Override
				public void onMoveExceedStartTime() {
					stopRulerTime();
					LogUtil.i(TAG, "== rulerView == onMoveExceedStartTime ====");
					searchData = true;
					// Day changes are requested only when the card is usable (8001) or readable
					// with no videos (7003). In other card states the drag only restarts the step
					// timer.
					if ((tfCardCode == 8001 || tfCardCode == 7003) && rulerCache != null) {
						mnPlayControl.releaseTask();
						rulerCache.requestyesterdayVideo(mCurrentTime);
					}
					startStepTime();
				}

				@Override
				public void onMoveExceedEndTime() {
					stopRulerTime();
					LogUtil.i(TAG, "== rulerView == onMoveExceedEndTime ====");
					searchData = true;
					if ((tfCardCode == 8001 || tfCardCode == 7003) && rulerCache != null) {
						mnPlayControl.releaseTask();
						rulerCache.requestAfterVideo(mCurrentTime);
					}
					startStepTime();
				}

				@Override
				public void isMaxTime(long currentTimeMillis) {
					stopRulerTime();
					mnPlayControl.rulerReleaseTask();
				}
			});
		}else {
			tfCardCode = 8002;
			setTfCardView();
		}

	}

	private int mChannelId=0;
	private int mStream=0;

	private void initLinstener(){

		// The overlay consumes every touch so the player beneath it does not react while a state
		// message shows.
		rlStateLayout.setOnTouchListener((v, event) -> true);

		mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
			@Override
			public void onSceenExpand() {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			@Override
			public void onSceenShrink() {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			@Override
			public void screenOrientation(int screenChange) {
				// A value of 100 selects landscape; any other value selects portrait.
				if(screenChange == 100)setLandscapeView();
				else setPortraitView();
			}

			@Override
			public void onRecordStat() {
				ToastUtils.MyToastBottom(getString(R.string.task_videoing));
				// The "on" and "off" tags on btnVideoTape are what the rest of the screen checks
				// to know whether recording is active.
				btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
				btnVideoTape.setTag("on");
			}

			@Override
			public void onRecordEnd(String recodUrl) {
				if (recodUrl != null) {
					ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
				} else {
					ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
				}
				btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
				btnVideoTape.setTag("off");
			}

			@Override
			public void onCaptureEnd(File captureUrl) {
				if (captureUrl == null){
					ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
				}else{
					LogUtil.i(TAG,"截图路径：" + captureUrl.getPath());
					ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
				}
			}

			@Override
			public void onSetSessionCtrl(String ssid, int model, String code, boolean status, String message) {
			}

			@Override
			public void onDelSessionCtrl(String ssid, int model, String code, boolean status) {

			}

			@Override
			public void onGotoSessionCtrl(String ssid, int model, String code, boolean status) {

			}

			@Override
			public void onSdCardVideos(String ssid, String alarms) {
				LogUtil.i(TAG,"== onSdCardVideos ==");
			   // Lists that are empty, from another device, or that arrive before the card ruler
			   // exists are ignored.
			   if(alarms == null || "".equals(alarms)){
			   	return;
			   }
			   if(!ssid.equals(mDevice.getSn()) || rulerCache == null){
			   	return;
			   }
			   TimeCardBean cardBeans = stringToTimeCardBean(alarms);
			   if(cardBeans != null){
			   	// Codes 7000, 7004, 6000 and 8000 are final card states and are not replaced by a
			   	// list. A list with found above 0 cancels the timeout and marks the card usable.
			   	// An empty list is accepted as 7003 only after the card-state query has answered.
			   	if(tfCardCode == 7000 || tfCardCode == 7004 || tfCardCode == 6000 || tfCardCode == 8000 ) return;
			     if(cardBeans.getFound() > 0){
			     	tfTimer.stopTimer();
			     	tfCardCode = 8001;
			     	rulerCache.setTfCardAlarms(alarms);
				 } else {
			     	if(mTfStore == TFState.TF_Store_Req_Finished) {
						tfCardCode = 7003;
						rulerCache.setTfCardAlarms(alarms);
					}
				 }
			   }

			}

			@Override
			public void onHadTfCard(boolean hadTfCard) {

			}

			@Override
			public void runSpeed(int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond) {
				// Frames are used only when not dragging and when ACTION_STATE equals LIVE_STATE
				// with both nonzero. The fields are formatted into "yyyy-MM-dd HH:mm:ss", and the
				// length check rejects any frame whose fields overflow their width.
				if (stopToGoTime) return;

				if(mnPlayControl.ACTION_STATE != 0 && mnPlayControl.LIVE_STATE != 0 && mnPlayControl.ACTION_STATE == mnPlayControl.LIVE_STATE){
					String ymd =  String.format("%02d-%02d-%02d", nYear, nMonth, nDay);
					String mhs =  String.format("%02d:%02d:%02d", nHour, nMinute, nSecond);
					String ymdmhs = ymd + " " + mhs;
					if(ymdmhs.length() == "yyyy-MM-dd HH:mm:ss".length()){
						long current = DateUtil.parseTime2Long(ymd, mhs);
						if(currentViewId == 0) {
							String lTime = resultText.getText().toString().trim();
							long lMillis = DateUtil.convertString2Time(lTime, DateUtil.DEFAULT_FORMAT);
							// A frame is accepted only within 20 minutes (1,200,000 ms) of the
							// displayed time. For example, with 10:00:00 displayed, a frame at
							// 10:15:00 moves the ruler, but one at 10:25:00 is ignored.
							if (Math.abs(current - lMillis) <= 1000 * 60 * 20) {
								tvLineHms.setText(mhs);
								resultText.setText(ymdmhs);
								rulerView.setCurrentTimeMillis(DateUtil.parseTime2Long(ymd, mhs));
							}
						}else {
							String lTime = resultTextCloud.getText().toString().trim();
							long lMillis = DateUtil.convertString2Time(lTime, DateUtil.DEFAULT_FORMAT);
							if (Math.abs(current - lMillis) <= 1000 * 60 * 20) {
								tvLineHmsCloud.setText(mhs);
								resultTextCloud.setText(ymdmhs);
								rulerViewCloud.setCurrentTimeMillis(DateUtil.parseTime2Long(ymd,mhs));
							}
						}
					}
				}
			}

			@Override
			public void playFinished(int taskModel) {
				LogUtil.i(TAG, "====== playFinished ====== taskModel " +taskModel);
				if(!"off".equals(btnVideoTape.getTag())){
					setRecordOpen(false);
				}
				// No auto-advance while searching, while dragging, or when taskModel is -1.
				if(searchData || stopToGoTime || taskModel == -1) return;
				if(currentViewId == 0) {
					if (rulerCache == null || rulerCache.localVideoSize() == 0 )  return;
					// On the card tab, taskModel 0 moves to the next recording; other values
					// replay at the displayed time. On the cloud tab, the next alarm plays unless
					// the quick-browse dialog is open.
					if (taskModel  == 0) {
						rulerCache.next();
					} else {
						String stringData = resultText.getText().toString().trim();
						long time = DateUtil.convertString2Date(stringData, DateUtil.DEFAULT_FORMAT).getTime();
						rulerCache.playLocalVideo(time);
					}
				} else {
					if (quickDialog.isShowing() || rulerAlarmCache == null) return;
					rulerAlarmCache.next();
				}
			}

			@Override
			public void onCloudAlarmTaskStart() {
				// A started task re-enables progress updates, stops any quick browse and turns
				// audio back on if the button was left on.
				stopToGoTime = false;
				quickTask.stopRun();
				if ("on".equals(btnVoice.getTag())) {
					setVoiceOpen(true);
				}
			}

			@Override
			public void onCardAlarmTaskStart() {
				searchData = false;
				stopToGoTime = false;
				quickTask.stopRun();
				if ("on".equals(btnVoice.getTag())) {
					setVoiceOpen(true);
				}

				//重新应用已选择的播放速度
				if ("1".equals(tvQuickView.getTag())) {
					MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
				} else if ("0.5".equals(tvQuickView.getTag())) {
					MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
				} else if ("2".equals(tvQuickView.getTag())) {
					MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
				}

			}

			@Override
			public void onStreamModeChanged(int stream) {
			}

			@Override
			public void onAudioSwitchChanged(boolean open) {
				if (open) {
					btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
					btnVoice.setTag("on");
				} else {
					btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
					btnVoice.setTag("off");
				}
			}

			@Override
			public void onHoldTalkSwitchChanged(boolean open) {


			}

			@Override
			public void onPhoneTalkSwitchChanged(boolean open) {

			}

			@Override
			public void onClickScreenshot(String screenshotUrl) {
				// Screenshots cannot be opened while recording. Otherwise capture is stopped, the
				// task released on the pool, and PicActivity opened on the main thread.
				if(!"off".equals(btnVideoTape.getTag())){
					ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
					return;
				}
				gotoOtherActivity();
				cachedThreadPool.execute(()-> {
					mnPlayControl.releaseTask();
					 myHandler.post(()-> {
					     Intent intent = new Intent(RulerAcrdActivity.this, PicActivity.class);
					    intent.putExtra("screenshot", screenshotUrl);
					    startActivity(intent);
					 });
				});
			}

			@Override
			public void onToborder() {
			}

			@Override
			public void onDownloadTaskStatus(boolean result, int errorcode, float progress, String str_filepath) {
				LogUtil.i(TAG, "downStatus : "+ errorcode);
				// With result true, errorcode 0 opens the dialog at zero progress and 1 updates
				// the progress. 2 (failed), 3 (succeeded) and 30 (file exists) show a toast and
				// close the dialog after 200 ms. A false result is treated as failure.
				if (result) {
					if (errorcode == 0) {
						downTFVideoDialog.setLodingProgress(0.0f);
						downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
						if (!downTFVideoDialog.isShowing())
							downTFVideoDialog.show();
					} else if (errorcode == 1) {
						downTFVideoDialog.setLodingProgress(progress);
						downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
					} else if (errorcode == 2) {
						ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
						downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
						new Handler().postDelayed(() -> {
							if (downTFVideoDialog.isShowing()) downTFVideoDialog.dismiss();
						}, 200);
					} else if (errorcode == 3) {
						ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
						downTFVideoDialog.setContextMsg(getString(R.string.download_task_suc));
						new Handler().postDelayed(() -> {
							if (downTFVideoDialog.isShowing()) downTFVideoDialog.dismiss();
						}, 200);
					} else if  (errorcode == 30) {
						ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
						downTFVideoDialog.setContextMsg(getString(R.string.file_already_exists));
						new Handler().postDelayed(() -> {
							if (downTFVideoDialog.isShowing()) downTFVideoDialog.dismiss();
						}, 200);
					}
				} else {
					ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
					downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
					new Handler().postDelayed(() -> {
						if (downTFVideoDialog.isShowing()) downTFVideoDialog.dismiss();
					}, 200);

				}
			}

		});
	}

	public TimeCardBean stringToTimeCardBean(String alarms) {
		TimeCardBean userCopy = null;
		// Only strings containing "found" are parsed with fastjson; anything else is logged and
		// null is returned, which onSdCardVideos ignores.
		if (alarms != null && alarms.contains("found")) {
			JSON usersJs = (JSON) JSON.parse(alarms);
			userCopy = JSON.toJavaObject(usersJs, TimeCardBean.class);
			if (userCopy == null) {
				userCopy = null;
			}
		} else {
			LogUtil.i(TAG, BaseApplication.getContext().getString(R.string.task_novideo));
		}
		return userCopy;
	}

	public void getTFStateConfig(){
		// The card state is reset to requesting until onGetTFStateConfigCallBack answers, because
		// onSdCardVideos accepts an empty list as 7003 only after that. Today's recordings from
		// day start to day end are queried at the same time.
		mTfStore = TFState.TF_Store_Requesting;
		long startSearchTime = LocalVariable.getDateBefore(new Date(), 0).getTime();
		long endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
		String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(startSearchTime));
		String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(endSearchTime));
		mnPlayControl.QueryMicroSDCardAlarms(mChannelId, mStream,  pszStartTime, pszEndTime);
		if(tfStorageManager != null && mDevice != null){
			tfStorageManager.getTFStateConfig(mDevice.getSn());
		}
	}

	private void dismissTfCardLoading(){
		if(currentViewId == 0){
			loadingDialogDismiss();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG, " =======  onResume ======");
		// The first onResume follows onCreate, which has already started loading, so it is
		// skipped.
		if (isFristInto) {
			isFristInto = false;
		} else {
			isFinished = false;
			// After a return from TimeSelectActivity, onActivityResult drives playback instead.
			// Otherwise a running task is left alone, a paused one is resumed, and an idle one
			// advances to the next item unless a search is pending.
			if(!isTimeSelectBack){
				if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal())  return;
				if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
					mnPlayControl.mnts_Resume();
				} else {
					if ( searchData) return;
					if (currentViewId == 0) {
						if (rulerCache != null) rulerCache.next();
					} else {
						if (rulerAlarmCache != null) rulerAlarmCache.next();
					}
				}
			}
			isTimeSelectBack = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(TAG, " =======  onPause ======");

		// Only a running task is paused, and only when the screen is not already finishing.
		// isFinished is then set, so callbacks stop repainting views.
		if(!isFinished && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
			mnPlayControl.mnts_Paused();
		}
		isFinished = true;

	}
	@Override
	protected void onStop() {
		super.onStop();
		isFinished = true;
	}

	/**
	 * Stops recording, audio and talk before another screen opens. Callers release the task
	 * afterwards on the pool.
	 */
	public void gotoOtherActivity(){
		if ("on".equals(btnVideoTape.getTag())) {
			mnPlayControl.stopRecord();
		}
		if ("on".equals(btnVoice.getTag())) {
			setVoiceOpen(false);
		}
		mnPlayControl.talkPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The card timeout and the quick-browse thread are stopped, the storage manager released,
		// and the quick-browse snapshot folder and MP4 deleted before the player task is released
		// on the pool.
		tfTimer.stopTimer();
		quickTask.stopRun();
		if(tfStorageManager != null){
			tfStorageManager.onRelease();
			tfStorageManager = null;
		}
		FileUtil.deleteFile(Constants.quickCloudPath);
		FileUtil.deleteFile(Constants.quickCloudMp4Path);

		loadingDialogDismiss();
		cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
		if (rulerAlarmCache != null) rulerAlarmCache.clear();
		if (rulerCache != null) rulerCache.clear();
		loadingDialogDismiss();

		// Clearing the static handle lets getInstace report that no screen is live.
		instance = null;
		loadingDialog = null;
		BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back in landscape returns to portrait. In portrait it leaves the screen, with taps
		// closer than 100 ms ignored. Back is always consumed here; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				if(ClickEventFrequency.enableClick(100)){
					finishActivity();
				}
			}
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	private void finishActivity(){
		// Leaving is refused while recording. Otherwise the screen is marked finished so callbacks
		// stop touching views, the control is shut down, and the task is released on the pool
		// before the activity finishes.
		if ("on".equals(btnVideoTape.getTag())) {
			ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
			return;
		} else {
			isFinished = true;
			mnPlayControl.finishControl();
			cachedThreadPool.execute(()-> mnPlayControl.releaseTask());
			if(myHandler != null){
				myHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						finish();
					}
				}, 200);
			}else {
				finish();
			}
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1000 is the date picker. Result code 200 carries the picked date and time; any
		// other result resumes the paused task.
		if (requestCode == 1000) {
			if (resultCode == 200) {
				cachedThreadPool.execute(()->runOnUiThread(()-> {
					int year = data.getIntExtra("year", 0);
					int month = data.getIntExtra("month", 0);
					int day = data.getIntExtra("day", 0);
					int hour = data.getIntExtra("hour", 0);
					int minute = data.getIntExtra("minute", 0);
					boolean isCloudVideo = data.getBooleanExtra("isCloudVideo", false);
					LogUtil.i(TAG, "year = " + year);
					LogUtil.i(TAG, "month = " + month);
					LogUtil.i(TAG, "day = " + day);
					LogUtil.i(TAG, "hour = " + hour);
					LogUtil.i(TAG, "minute = " + minute);
					LogUtil.i(TAG, "isCloudVideo = " + isCloudVideo);

					long timeMillis = DateUtil.transTime(year, month, day, hour, minute, 0);
					// For the cloud tab, the whole picked day from 00:00:00 to 23:59:59 is
					// searched with both requests, exactly as onAlarmsSarch does.
					// isSelectTimeCloadPlay makes cloudHasUsing start at the picked time.
					searchData = true;  //搜索期间跳过播放结束回调
					loadingDialogShow();
					if(isCloudVideo){
						isFristCloadPlay = true;
						isSelectTimeCloadPlay = true;
						resultTextCloud.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_FORMAT));
						tvLineHmsCloud.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_TIME_FORMAT));
						rulerViewCloud.setCurrentTimeMillis(timeMillis);
						long startTime = DateUtil.transTime(year, month, day, 0, 0 , 0);
						long endTime = DateUtil.transTime(year, month, day, 23, 59, 59);
						cloudAlarmFinished = false;
						mAlarmListBean = null;
						mRecord24AlarmBean = null;
						if(mDevice.getSupport_ability() != null){
							record24mFinished = false;
							record24Helper.get24HRecord(mDevice.getSn(), startTime, endTime, 0);
						}else {
							record24mFinished = true;
						}
						eventAlarmHelper.getNewAlarmData(mDevice.getSn(), startTime, endTime, localAlarmTypes, null, null, 0, MaxAlarm);
					}else {
						isFristCardPlay = true;
						resultText.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_FORMAT));
						tvLineHms.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_TIME_FORMAT));
						rulerView.setCurrentTimeMillis(timeMillis);
						// For the card tab, the query starts at 00:05:00 and ends at 23:59:59 of
						// the picked day. For example, month 3 and day 7 give strings ending
						// "-03-07 00:05:00" and "-03-07 23:59:59". Final states 7000, 7004 and
						// 6000 skip the query.
						String startTime = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 0, 5, 0);
						String endTime = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 23, 59, 59);
						if(tfCardCode != 7000 && tfCardCode != 7004 && tfCardCode != 6000){
							tfCardCode = 8003;
							setTfCardView();
							mnPlayControl.QueryMicroSDCardAlarms(mChannelId, mStream, startTime, endTime);
						}
					}
				}));
			} else {
				mnPlayControl.mnts_Resume();
			}

		} else if (requestCode == 100) {
			if(mCloudStore == CloudState.Cloud_Store_State_NoReceived ||
				mCloudStore == CloudState.Cloud_Store_State_Err ||
				mCloudStore == CloudState.Cloud_Store_State_Expired) {
				mCloudReqState = CloudReqState.Cloud_Store_State_Requesting;
				cloudAlarmFinished = false;
				if(mDevice.getSupport_ability() != null){
					record24mFinished = false;
				}else {
					record24mFinished = true;
				}
				setCloudPerView();
				getCloudPackageInfo(mDevice.getId());
			}
		}
	}

	@OnClick({R.id.btnVoice, R.id.btnDownload, R.id.btnVideoTape, R.id.result_text_cloud,
		R.id.result_text, R.id.btn_back_video, R.id.tv_btn_go, R.id.tv_quick_view, R.id.tv_quick_view_cloud,
		R.id.tv_card_playback, R.id.tv_cloud_playback})
	public void onClick(View view) {
		// Taps closer than 100 ms apart are dropped.
		if(ClickEventFrequency.enableClick(100)){
			switch (view.getId()) {
				case R.id.btnDownload:
					if(!"off".equals(btnVideoTape.getTag())){
						ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
						return;
					}
					if(currentViewId == 0){
						// On the card tab, a fresh timestamped MP4 path is made before each card
						// download. Cloud downloads need a running task.
						createDownLoadMp4Name();
						mnPlayControl.downLoadTFVideo(quickCloudMp4Path);
					} else if(currentViewId == 1) {
						if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
							ToastUtils.MyToast(getString(R.string.task_prelive));
							return;
						}
						mnPlayControl.downCloudAlarmVideo();
					}
					break;
				case R.id.btnVideoTape:
					if ("on".equals(btnVideoTape.getTag())) {
						setRecordOpen(false);
					} else {
						if(!mnPlayControl.isRunning()){
							ToastUtils.MyToast(getString(R.string.task_prelive));
							return;
						}
						setRecordOpen("off".equals(btnVideoTape.getTag()));
					}
					break;
				case R.id.btnVoice:
					LogUtil.i(TAG, "音量开关 ： mnPlayControl.getTaskStatus() ： " + mnPlayControl.getTaskStatus() + " , MNTS_RUNNING.ordinal() : " + MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());
					if(!mnPlayControl.isRunning()){
						ToastUtils.MyToast(getString(R.string.task_prelive));
						return;
					}
					setVoiceOpen("off".equals(btnVoice.getTag()));
					break;
				case R.id.result_text:
				case R.id.result_text_cloud:
					if(!"off".equals(btnVideoTape.getTag())){
						ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
						return;
					}
					// Constants.ISCLICK acts as a gate: it is cleared here before the picker
					// opens, so repeated taps do nothing until it is set true again.
					if (Constants.ISCLICK) {
						Constants.ISCLICK = false;
						gotoOtherActivity();
						cachedThreadPool.execute(()-> {
							mnPlayControl.releaseTask();
							myHandler.post(()-> {
								isTimeSelectBack = true;
								Intent intent = new Intent(this, TimeSelectActivity.class);
								intent.putExtra("device_info", mDevice);
								if(R.id.result_text_cloud ==  view.getId()) intent.putExtra("cloudVideo", true);
								startActivityForResult(intent, 1000);
							});
						});

					}
					break;
				case R.id.tv_btn_go:
					// The action depends on the button text that the state methods set: shop,
					// feedback, card formatting, refresh, or receive the free package.
					String tvBtnGoText = tvBtnGo.getText().toString();
					if(getString(R.string.cloud_go).equals(tvBtnGoText)){
						gotoOtherActivity();
						cachedThreadPool.execute(()-> {
							mnPlayControl.releaseTask();
							myHandler.post(()-> {
								Intent shopIntent = new Intent(this, ShopWebActivity.class);
								shopIntent.putExtra("deviceId", mDevice.getId());
								shopIntent.putExtra("serviceType", 1);
								startActivityForResult(shopIntent, 100);
							});
						});
					}else if(getString(R.string.tv_feedback).equals(tvBtnGoText)){
						gotoOtherActivity();
						cachedThreadPool.execute(()-> {
							mnPlayControl.releaseTask();
							myHandler.post(()-> {
								Intent shopIntent = new Intent(this, DevHelpActivity.class);
								shopIntent.putExtra("deviceSn", mDevice.getSn());
								shopIntent.putExtra("devTip", 1);
								startActivity(shopIntent);
							});
						});
					}else if(getString(R.string.tv_tf_backplay_tf_format).equals(tvBtnGoText)){
						gotoOtherActivity();
						cachedThreadPool.execute(()-> {
							mnPlayControl.releaseTask();
							myHandler.post(()-> {
								Intent tfIntent = new Intent(this, DevSetTFActivity.class);
								tfIntent.putExtra("device", mDevice);
								startActivity(tfIntent);
							});
						});
					}else if(getString(R.string.dy_refresh).equals(tvBtnGoText)){
						// Refresh repeats the initial work for the visible tab: a new 15-second
						// card query, or a new package query.
						if(currentViewId == 0){
							loadingDialogShow();
							tfTimer.stopTimer();
							tfTimer.startTimer(15 * 1000);
							getTFStateConfig();
						}else {
							loadingDialogShow();
							getCloudPackageInfo(mDevice.getId());
						}
					}else if(getString(R.string.cloud_go_receive).equals(tvBtnGoText)){
						Intent shopIntent = new Intent(this, ShopWebActivity.class);
						shopIntent.putExtra("device", mDevice);
						shopIntent.putExtra("deviceId", mDevice.getId());
						if(mDevice != null && mDevice.getSupport_ability() != null){
							if(mDevice.getSupport_ability().getH24recordAbility() == 1){
								shopIntent.putExtra("support24", true);
							}
						}
						shopIntent.putExtra("isReceive", true);
						startActivityForResult(shopIntent, 100);
					}

					break;
				case R.id.tv_card_playback:
					if(currentViewId != 0){
						if(!"off".equals(btnVideoTape.getTag())){
							ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
							return;
						}
						tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.white));
						tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal_select));

						tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.blue_49a6f6));
						tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal));
						setSelectView(0);
					}
					break;
				case R.id.tv_cloud_playback:
					if(currentViewId != 1){
						if(!"off".equals(btnVideoTape.getTag())){
							ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
							return;
						}
						tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.white));
						tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal_select));

						tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.blue_49a6f6));
						tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal));
						setSelectView(1);
					}
					break;
				case R.id.btn_back_video:
					finishActivity();
					break;
				case R.id.tv_quick_view:
					// The popup is centred over the speed label and placed above it. For example,
					// x 300, label width 200 and popup width 240 give 300 + 100 - 120 - 10 = 270.
					tvQuickView.getLocationOnScreen(location);
					//计算pop窗口起始x的偏移量
					int fox = location[0] + tvQuickView.getWidth() / 2 - speedAdjustPop.getPopupWidth() / 2 - 10;
					//计算pop窗口起始y的偏移量
					int foy = location[1] - speedAdjustPop.getPopupHeight();

					if ("1".equals(tvQuickView.getTag())) {
						speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_1X);
					} else if ("0.5".equals(tvQuickView.getTag())) {
						speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_0_5X);
					} else if ("2".equals(tvQuickView.getTag())) {
						speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_2X);
					}
					speedAdjustPop.showAtLocation(tvQuickView, Gravity.NO_GRAVITY, fox, foy);
					tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_down, 0);
					break;
				case R.id.tv_quick_view_cloud:
					// No snapshots exist on a day with no cloud data. Otherwise the ruler timer
					// stops so it does not restart playback during the browse.
					if(mCloudStore == CloudState.Cloud_Store_State_NoData){
						ToastUtils.MyToastBottom(getString(R.string.tv_no_videos_uploaded_that_day));
						return;
					}
					stopRulerTime();
					createDownLoadMp4Name();
					cloudQuickBrowse();
					break;
			}
		}


	}




	private long mCurrentTime;
	private boolean isCollection;

	@OnTouch({R.id.btnCot})
	public boolean onTouchView(View v, MotionEvent event) {
		if (v.getId() == R.id.btnCot) {
			// On press, the pressed icon shows only if a task runs. Returning false when nothing
			// runs means the release event never arrives, so no capture happens.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!mnPlayControl.isRunning()) {
					ToastUtils.MyToast(getString(R.string.task_prelive));
					return false;
				}
				btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
				mnPlayControl.screenCapture(false);
			}
		}
		return true;
	}


	public void setVoiceOpen(boolean open) {
		if (open) {
			mnPlayControl.startAudio();
		} else {
			mnPlayControl.stopAudio();
		}
	}

	public void setRecordOpen(boolean open) {
		if (open) {
			mnPlayControl.startRecord();
		} else {
			mnPlayControl.stopRecord();
		}

	}

	private void loadingDialogShow() {
		if (loadingDialog != null) {
			LogUtil.i(TAG, "loadingDialogShow");
			loadingDialog.show();
		}
	}

	private void loadingDialogDismiss() {
		if (loadingDialog != null) {
			LogUtil.i(TAG, "loadingDialogDismiss");
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onGetTFStateConfigCallBack(TFStateConfigBean configBean) {
		// Any answer cancels the 7002 timeout and marks the state query finished. If the recording
		// list already set 8001, the card state is not needed and is ignored.
		tfTimer.stopTimer();
		mTfStore = TFState.TF_Store_Req_Finished;
		if(tfCardCode == 8001) return;
		String state = TFCardUtils.getTFCardState(configBean);
		if ("TimeOut".equals(state)) {
			tfCardCode =7002;
			setTfCardView();
			dismissTfCardLoading();
		} else if ("EtsNotOnline".equals(state)) {
			tfCardCode = 7005;
			setTfCardView();
			dismissTfCardLoading();
		} else if ("NULL".equals(state) || "Reinsert".equals(state)) {
			tfTimer.stopTimer();
			tfCardCode = 7000;
			setTfCardView();
			dismissTfCardLoading();
			SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
		} else if ("Normal".equals(state) || "AutoFormat".equals(state)) {
			SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
			tfCardCode = 8001;
			setTfCardView();
			// For a usable card, the day shown in resultText is queried again, from 00:00:00 to
			// 23:59:59, but only if the ruler has no slots yet.
			String yMd = resultText.getText().toString().trim().split(" ")[0];
			String pszStartTime = yMd + " 00:00:00";
			String pszEndTime = yMd + " 23:59:59";
			if (rulerView.getVedioTimeSlot() == null || rulerView.getVedioTimeSlot().size() == 0) {
				mnPlayControl.QueryMicroSDCardAlarms(mChannelId, mStream, pszStartTime, pszEndTime);
			}
		} else if ("NeedFormat".equals(state)) {
			SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
			tfCardCode = 8000;
			setTfCardView();
			dismissTfCardLoading();
		} else {
			SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
			//不支持的存储卡
			tfCardCode = 7004;
			unSupportedTfCard();
			setTfCardView();
			dismissTfCardLoading();
		}

	}

	@Override
	public void onGetTFStateConfigBackErr() {
		// A failed state query is treated like the timeout, with code 7002 and a refresh button.
		tfTimer.stopTimer();
		tfCardCode = 7002;
		setTfCardView();
		dismissTfCardLoading();

		SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
	}


	@Override
	public void onGetAlarmsFailed(String msg) {
		// A failed alarm request still counts as finished. The 24-hour results alone are then
		// passed on, if that request is done.
		cloudAlarmFinished = true;
		searchData = false;
		mAlarmListBean = null;
		if(record24mFinished){
			reqAlarmRecordFinished(mAlarmListBean, mRecord24AlarmBean);
		}
		ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
	}

	@Override
	public void onGetAlarmsSuc(AlarmListAllBean alarmListBean) {
			searchData = false;
			cloudAlarmFinished = true;
			mAlarmListBean = alarmListBean;
			if(record24mFinished){
				reqAlarmRecordFinished(mAlarmListBean, mRecord24AlarmBean);
			}
	}


	@Override
	public void onGet24HRecordFailed() {
		record24mFinished = true;
		mRecord24AlarmBean = null;
		if(cloudAlarmFinished){
			reqAlarmRecordFinished(mAlarmListBean, mRecord24AlarmBean);
		}
	}

	@Override
	public void onGet24HRecordSuc(Record24AlarmBean response) {
		// The 24-hour response is stored before the flag is set, so reqAlarmRecordFinished sees
		// it.
		mRecord24AlarmBean = response;
		record24mFinished = true;
		if(cloudAlarmFinished){
			reqAlarmRecordFinished(mAlarmListBean, mRecord24AlarmBean);
		}
	}

	public void reqAlarmRecordFinished(AlarmListAllBean alarmListBean, Record24AlarmBean alarm24RecordBean){
		LogUtil.i(TAG, "=== reqAlarmRecordFinished ==" +alarmListBean +" , " + alarm24RecordBean);
		// Missing beans become null lists. The cache receives both lists with the device serial
		// and reports back through setRulerData and onPlayCloudAlarm.
		rulerAlarmCache.setAlarmDates(alarmListBean == null ? null : alarmListBean.getAlarms(), alarm24RecordBean == null ? null : alarm24RecordBean.getList(), mDevice.getSn());
	}

	private boolean isFristInto = true;
	private int[] location = new int[2];
	@Override
	public void onPlaySpeedChanged(int playSpeed) {
		LogUtil.i(TAG, "设置播放速度");
		// Speed changes are accepted only when both state fields equal 2 and the task is running;
		// otherwise a retry toast shows. The chosen speed is stored in the label tag, which
		// onCardAlarmTaskStart applies again.
		if (mnPlayControl.ACTION_STATE != mnPlayControl.LIVE_STATE
			|| mnPlayControl.ACTION_STATE != 2
			|| mnPlayControl.LIVE_STATE != 2
			|| mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
			ToastUtils.MyToastBottom(getString(R.string.task_switch_later));
			return;
		}
		tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_up, 0);
		if (playSpeed == SpeedAdjustPopWindow.SPEED_2X) {
			tvQuickView.setTag("2");
			tvQuickView.setText(getString(R.string.two_speed_play));
			MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
		} else if (playSpeed == SpeedAdjustPopWindow.SPEED_1X) {
			tvQuickView.setTag("1");
			tvQuickView.setText(getString(R.string.one_speed_play));
			MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
		} else if (playSpeed == SpeedAdjustPopWindow.SPEED_0_5X) {
			tvQuickView.setTag("0.5");
			tvQuickView.setText(getString(R.string.slow_play));
			MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
		}
	}

	private int mQuickIndex = 0;
	private List<AlarmsBean> mQuickAlarmList = new ArrayList<>();
	/**
	 * Snapshot selection runs on a new thread. A running task is paused on the main thread; any
	 * other task is released there.
	 */
	private void cloudQuickBrowse() {
		if(mCloudStore == CloudState.Cloud_Store_State_NoData){
			ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
			return;
		}
		new Thread(()->  {
				if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
					 myHandler.post(()->{
					   mnPlayControl.mnts_Paused();
					 });
				} else {
					mnPlayControl.releaseTask();
				}
				mQuickAlarmList.clear();
				long elong = 0;
				// The first alarm with an image is taken. Later alarms with images are taken only
				// if they start more than five minutes before the last one taken. For example,
				// after 12:30, an alarm at 12:27 is skipped and one at 12:20 is taken.
				for(AlarmsBean bean : rulerAlarmCache.getmAllAlarmList()){
					if (0l == elong && bean.getImageUrl() != null && !"".equals(bean.getImageUrl())) {
						elong = bean.getVStartTime();
						this.mQuickAlarmList.add(bean);
						LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
					}else {
						if(bean.getImageUrl() != null && ! "".equals(bean.getImageUrl())){
							if (elong - bean.getVStartTime()  > 1000 * 60 * 5) {
								LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT)  + " vStartTime :" + DateUtil.getStringDateByLong(bean.getVStartTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
								elong = bean.getVStartTime();
								this.mQuickAlarmList.add(bean);
							}

						}

					}
				}


				 // On the main thread the picks are sorted and the counters reset. The display
				 // thread then starts before the first download, since addUrl ignores paths while
				 // no thread exists.
				 myHandler.post(()->{
					if (mQuickAlarmList.size() == 0) {
						ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
					} else {
						Collections.sort(mQuickAlarmList, new AlarmsSmallComparator());
						mQuickIndex = 0;
						AlarmsBean mAlarm = mQuickAlarmList.get(mQuickIndex);
						totalPerAlarm = mQuickAlarmList.size();
						//重置下载成功的数量为0
						downloadSucAlarm = 0;
						//重置下载失败的数量为0
						downloadFailAlarm = 0;
						//重置已经播放成功的数量为0
						playComplete = 0;
						//启动快速浏览播放线程
						quickTask.startRun();
						quickDialog.show();
						downLoad(mAlarm);
					}
				});
		}).start();

	}

	public String getFileName(String pathandname) {
		// Returns the name between the last slash and the last dot; for example, "/a/b/c.jpg"
		// gives "c". It returns null when either is missing.
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start == -1 || end == -1) {
			return null;
		} else {
			return pathandname.substring(start + 1, end);
		}

	}

	private void downLoadnext(boolean nextPlus){
		// Each finished download calls this with true to move to the next snapshot. Share and
		// download call it with false to report progress and continue from the current index.
		myHandler.post(()->{
			if(actionDownload){
				// Progress is index divided by size times 100; for example, 3 of 12 gives 25. When
				// the index passes the end with an action pending, the export runs.
				float progress = (float) mQuickIndex / mQuickAlarmList.size()  * 100;
				LogUtil.i(TAG, "progress : " + progress);
				quickDialog.setProgress((int) progress);
			}

			if(nextPlus) {
				mQuickIndex++;
			}

			if (mQuickIndex < mQuickAlarmList.size()) {
				AlarmsBean dAlarm = mQuickAlarmList.get(mQuickIndex);
				downLoad(dAlarm);
			} else {
				if(actionDownload){
					quickDialog.setProgress(100);
					downloadAndShare();
				}
			}

		});
	}

	private String TAG = RulerAcrdActivity.class.getSimpleName();
	/**
	 * Upper limit on alarms per cloud search, sent with each event-alarm request.
	 */
	int MaxAlarm = 3000;
	private enum TFState{
		TF_Store_Requesting,TF_Store_Req_Finished
	}

	private enum CloudState{
		Cloud_Store_State_NoPermission, Cloud_Store_State_HadPermission, Cloud_Store_State_Not_Support, Cloud_Store_State_NoReceived, Cloud_Store_State_Received, Cloud_Store_State_Err, Cloud_Store_State_Using, Cloud_Store_State_Expired, Cloud_Store_State_NoData
	}


	private enum TFReqState{
		TF_Requesting, TF_Req_Complete
	}
	/**
	 * setCloudPerView treats either requesting value as loading.
	 */
	private enum CloudReqState{
		Cloud_Store_State_Requesting, Cloud_Store_State_Req_Complete, Cloud_Requesting, Cloud_Req_Complete
	}

	public void createDownLoadMp4Name() {
		// The previous quick-browse MP4 is deleted first. Sharing writes into the quick-browse MP4
		// folder, and other downloads write into the record folder. Both the snapshot folder and
		// the target folder are created if missing.
		FileUtil.deleteFile(Constants.quickCloudMp4Path);

		parentPath = Constants.quickCloudPath;
		quickCloudMp4Path = Constants.RecordPath;
		if(actionShare){
			quickCloudMp4Path = Constants.quickCloudMp4Path;
		}
		File lFile = new File(parentPath);
		if (!lFile.exists()) {
			lFile.mkdirs();
		}

		File lFile2 = new File(quickCloudMp4Path);
		if(!lFile2.exists()){
			lFile2.mkdirs();
		}
		// The file name is the current time in DEFAULT_DATE_TIME_FORMAT followed by ".mp4",
		// appended to the chosen folder.
		quickCloudMp4Path = quickCloudMp4Path  + DateUtil.getStringDateByLong(System.currentTimeMillis(),DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".mp4";
	}


	private void downloadAndShare(){
		LogUtil.i(TAG, "=== downloadAndShare ===");
		actionDownload = false;
		quickDialog.setProgress(100);
		File mp4File = new File(quickCloudMp4Path);
		// An existing MP4 is used directly. Otherwise the snapshots in parentPath are joined into
		// the MP4 by JPEG2MP4 on a new thread. The share sheet opens only when the result is 0,
		// and the outcome is reported on the main thread.
		if(mp4File.exists()){
			if(actionShare){
				actionShare = false;
				quickDialog.dismiss();
				ShareUtil.shareVideo(this, Uri.fromFile(new File(quickCloudMp4Path)), getString(R.string.app_name));
			}else {
				ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
			}
		}else {
			try {
				new Thread(() -> {
					int result = MNJni.JPEG2MP4(parentPath, quickCloudMp4Path);
					myHandler.post(()->{
						if(actionShare){
							actionShare = false;
							if (result == 0) {
								quickDialog.dismiss();
								ShareUtil.shareVideo(this, Uri.fromFile(new File(quickCloudMp4Path)), getString(R.string.app_name));
							} else {
								ToastUtils.MyToastBottom(getString(R.string.shared_failed));
							}
						}else {
							ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
						}
					});
				}).start();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public void downLoad(AlarmsBean alarm) {
		// Snapshots are cached as "<VStartTime>.jpg" in the quick-browse folder, so an alarm whose
		// file already exists skips the network.
		String parentPath = Constants.quickCloudPath;
		File lFile = new File(parentPath);
		if (!lFile.exists()) {
			lFile.mkdirs();
		}
		String fileName = alarm.getVStartTime()+".jpg";
		String filePath = parentPath + fileName;

		File mfile = new File(filePath);
		if (mfile.exists()) {
			LogUtil.i(TAG, "文件存在 ："+filePath);
			// A successful or cached snapshot is queued for display and the chain moves on.
			downloadSucAlarm++;
			quickTask.addUrl(filePath);
			downLoadnext(true);
		} else {
			OkHttpUtils.getInstance().download(alarm.getImageUrl(), parentPath, fileName, new OnDownloadListener() {
				@Override
				public void onDownloadSuccess(File file) {
					LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
					downloadSucAlarm++;
					quickTask.addUrl(file.getPath());
					downLoadnext(true);
				}

				@Override
				public void onDownloading(int progress) {
					LogUtil.i("UserInfoHelper", "OkHttpUtils 下载图片中" + progress);
				}
				@Override
				public void onDownloadFailed() {
					LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
					// A failed download counts as both failed and displayed, so the end condition
					// still holds. For example, with 10 snapshots and 2 failures, playComplete
					// reaches 10 after 8 are shown.
					downloadFailAlarm++;
					playComplete++;
					downLoadnext(true);
				}
			});
		}

	}

	public void progressLoadImage(String url){
		runOnUiThread(()->{
			// Each snapshot is decoded scaled to 480 by 800 on the main thread and placed in the
			// dialog.
			Bitmap mBitmap = BitmapUtils.getSmallBitmap(url, 480, 800);
			quickDialog.setIvQuickPer(mBitmap);
		});

	}

	public void playCompleted(){
		// Runs on the main thread, because the polling thread calls it when all snapshots are
		// done.
		runOnUiThread(()->{
			quickDialog.playFinished();
			quickTask.stopRun();
		});
	}
	private boolean actionShare = false;
	private boolean actionDownload = false;
	@Override
	public void onQuickDismiss() {
		LogUtil.i(TAG, " =======  onQuickDismiss ======");
		// Closing the dialog cancels any pending export and stops the display thread. Playback
		// then resumes: unless searching or already running, a paused task resumes, otherwise the
		// active tab advances.
		actionShare = false;
		actionDownload = false;
		quickTask.stopRun();
		if (searchData || mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) return;
		if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
			mnPlayControl.mnts_Resume();
		} else {
			if (currentViewId == 0) {
				if (rulerCache != null) rulerCache.next();
			} else {
				if (rulerAlarmCache != null) rulerAlarmCache.next();
			}
		}
	}

	@Override
	public void onQuickResume() {
		LogUtil.i(TAG, "== onQuickResume ==");
		quickTask.resume();
	}

	@Override
	public void onQuickPause() {
		LogUtil.i(TAG, "== onQuickPause ==");
		quickTask.pause();
	}
	@Override
	public void onQuickShare() {
		// Sharing also turns on the download flag, so downLoadnext reports progress and exports
		// when the chain ends.
		actionShare = true;
		actionDownload = true;
		downLoadnext(false);
	}
	@Override
	public void onQuickDownload() {
		actionShare = false;
		actionDownload = true;
		downLoadnext(false);
	}

	@Override
	public void onQuickStart() {
		LogUtil.i(TAG, "== onQuickStart ==");
		cloudQuickBrowse();
	}

	/**
	 * Polling display thread for quick browse. Every 200 ms it takes the oldest queued path,
	 * unless paused, and shows it. It ends when the counters show that all snapshots were
	 * downloaded or failed and then shown, or when it is interrupted.
	 */
	public class QuickAlarmRunable implements Runnable {

		private volatile Deque<String> VDeque = new ArrayDeque<>();
		private Thread thread = null;
		private boolean localStatePause = false;

		public void addUrl(String url) {
			// Paths added while no thread runs are dropped.
			if (thread != null) VDeque.addLast(url);
		}

		public void clearAll() {
			VDeque.clear();
		}

		/**
		 * A second start while running is ignored, so only one display thread exists at a time.
		 */
		public synchronized void startRun() {
			if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		}

		/**
		 * Interrupting the thread and clearing the reference ends the loop at its next check or
		 * sleep. The queue is emptied even if no thread was running.
		 */
		public synchronized void stopRun() {
			if (thread != null) {
				thread.interrupt();
				thread = null;
			}
			clearAll();
		}

		@Override
		public void run() {
			while (thread != null && (!thread.isInterrupted())) {

				if (!localStatePause) {
					if (!VDeque.isEmpty() && VDeque.size() > 0) {
						String mUrl = VDeque.pollFirst();
						progressLoadImage(mUrl);
						playComplete++;
					}
					// Ends once every snapshot has been counted: downloads plus failures equal the
					// total, and shown plus skipped equal downloads plus failures.
					if (playComplete == downloadSucAlarm + downloadFailAlarm && downloadSucAlarm + downloadFailAlarm == totalPerAlarm) {
						playCompleted();
						break;
					}
				}
				try {
					Thread.sleep(200);//休眠
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		/**
		 * Pausing only stops taking paths from the queue; the loop keeps sleeping in 200 ms steps
		 * until resume.
		 */
		public void pause() {
			localStatePause = true;
		}

		public void resume() {
			localStatePause = false;
		}

	}

	public CoverStoreBean.DataBean coverStoreBean(String mSn) {
		// Reads the saved cover-store JSON for the current user id and returns the entry whose
		// serial matches mSn. It returns null when nothing is stored or no entry matches.
		String coverStore = SharedPreferUtils.read("CoverStoreBean" + Constants.userid, "coverStoreBean", "");
		CoverStoreBean.DataBean bean = null;
		LogUtil.i(TAG, "coverStore : " + coverStore);
		if (coverStore != null && !"".equals(coverStore)) {
			JSON usersJs = (JSON) JSON.parse(coverStore);
			CoverStoreBean mCoverStore = JSON.toJavaObject(usersJs, CoverStoreBean.class);
			if (mCoverStore != null && mCoverStore.getData() != null) {
				for (CoverStoreBean.DataBean item : mCoverStore.getData()) {
					if (mSn.equals(item.getSn())) {
						bean = item;
						break;
					}
				}
			}
		}
		return bean;
	}

	/**
	 * Created during construction on the main thread, so posted runnables run there. The weak
	 * reference keeps pending messages from holding the activity.
	 */
	private MyHandler myHandler = new MyHandler(this);
	private static class MyHandler extends Handler {
		private final WeakReference<RulerAcrdActivity> mActivity;
		public MyHandler(RulerAcrdActivity activity) {
			mActivity = new WeakReference<RulerAcrdActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RulerAcrdActivity activity = mActivity.get();
		  }
	}

	private int getPlayCloudIcon(AlarmsBean item){
		// Maps alarm type and subtype to an icon, falling back to the move icon. For example, type
		// 3 with subtype 4 gives the status icon, and type 12 gives the cry icon only with subtype
		// 1.
		int icon = R.mipmap.playback_type_icon_move;
		LogUtil.i(TAG, "alarmType = " + item.getAlarmType() + " , subAlarmType = " + item.getSubAlarmType());
		if(item.getAlarmType() == 3){
			if(item.getSubAlarmType() == 4){
				icon = R.mipmap.playback_type_icon_status;
			}else if(item.getSubAlarmType() == 3){
				icon = R.mipmap.playback_type_icon_fam;
			}else {
				icon =  R.mipmap.playback_type_icon_move;
			}
		}else {
			if(item.getAlarmType() == 8){
				icon =  R.mipmap.playback_type_icon_move;
			}else if(item.getAlarmType() == 10){
				icon =  R.mipmap.playback_type_icon_reject;
			}else if(item.getAlarmType() == 11){
				icon =  R.mipmap.playback_type_icon_figure;
			}else if(item.getAlarmType() == 12){
				if(item.getSubAlarmType() == 1){
					icon =  R.mipmap.playback_type_icon_cry;
				}else {
					icon = R.mipmap.playback_type_icon_move;
				}
			}else if(item.getAlarmType() == 256){
				icon = R.mipmap.playback_type_icon_open;
			}else {
				icon = R.mipmap.playback_type_icon_move;
			}
		}
		return icon;
	}

	private int getPlayTypeIcon(TimeSlot item){
		// Card slots of type 3 get the fam icon and type 8 the move icon; other types get the
		// video icon.
		if(item.getType() == 3){
			return R.mipmap.playback_type_icon_fam;
		}else {
			if(item.getType() == 8){
				return R.mipmap.playback_type_icon_move;
			}else {
				return  R.mipmap.playback_type_icon_vido;
			}
		}
	}

	private void setCloudPerView(){
		// Works only on the cloud tab of a live screen. The checks run in order: no permission,
		// then unsupported, then a request in progress, then the package and data states.
		if(currentViewId == 1) {
			if(isFinished) return;
			if (mCloudStore == CloudState.Cloud_Store_State_NoPermission) {
				rlStateLayout.setVisibility(View.VISIBLE);
				tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_alarm_messages_1));
				tvBtnGo.setText(getString(R.string.Err_NoRight));
				tvBtnGo.setVisibility(View.GONE);
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.GONE);
				tlNoPermissionLay.setVisibility(View.VISIBLE);
				ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
				tvNoPermission.setText(getString(R.string.no_viewing_permission_for_alarm_messages));

				loadingDialogDismiss();
			}else  if (mCloudStore == CloudState.Cloud_Store_State_Not_Support){
				rlStateLayout.setVisibility(View.VISIBLE);
				tvAlarmTip.setText(getString(R.string.tv_cloudRecordingNotSupported));
				tvBtnGo.setText(getString(R.string.tv_cloudRecordingNotSupported));
				tvBtnGo.setVisibility(View.GONE);
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.GONE);
				tlNoPermissionLay.setVisibility(View.VISIBLE);
				ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
				tvNoPermission.setText(getString(R.string.tv_cloudRecordingNotSupported));
				loadingDialogDismiss();
			} else if(mCloudReqState == CloudReqState.Cloud_Requesting || mCloudReqState == CloudReqState.Cloud_Store_State_Requesting){
					loadingDialogShow();
					rlStateLayout.setVisibility(View.VISIBLE);
					tvAlarmTip.setText(getString(R.string.tv_getting_cloud_alarm_data));
					tvBtnGo.setText(getString(R.string.Err_NoRight));
					tvBtnGo.setVisibility(View.GONE);
					if(currentViewId == 0){
						linearCard.setVisibility(View.VISIBLE);
						linearCloud.setVisibility(View.GONE);
					}else{
						linearCard.setVisibility(View.GONE);
						linearCloud.setVisibility(View.VISIBLE);
					}
					tlNoPermissionLay.setVisibility(View.GONE);
			}else if(mCloudStore == CloudState.Cloud_Store_State_Err){
				rlStateLayout.setVisibility(View.VISIBLE);
				tvAlarmTip.setText(getString(R.string.net_err_and_try));
				tvBtnGo.setText(getString(R.string.dy_refresh));
				tvBtnGo.setVisibility(View.VISIBLE);
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.GONE);
				tlNoPermissionLay.setVisibility(View.VISIBLE);
				ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
				tvNoPermission.setText(getString(R.string.net_err_and_try));
				loadingDialogDismiss();
			}else if(mCloudStore == CloudState.Cloud_Store_State_NoReceived){
				rlStateLayout.setVisibility(View.VISIBLE);
				if(mDevice.getAuthority() == 0){
					tvAlarmTip.setText(getString(R.string.cloud_service_has_received));
					tvBtnGo.setText(getString(R.string.cloud_go_receive));
					tvBtnGo.setVisibility(View.VISIBLE);
				}else {
					tvAlarmTip.setText(getString(R.string.dev_not_cloud_service));
					tvBtnGo.setText(getString(R.string.cloud_go_receive));
					tvBtnGo.setVisibility(View.GONE);
				}
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.GONE);
				tlNoPermissionLay.setVisibility(View.VISIBLE);
				ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
				tvNoPermission.setText(getString(R.string.dev_not_cloud_service));
				loadingDialogDismiss();
			}else if(mCloudStore == CloudState.Cloud_Store_State_Expired){
				rlStateLayout.setVisibility(View.VISIBLE);
				tvAlarmTip.setText(getString(R.string.cloud_service_has_expired));
				tvBtnGo.setText(getString(R.string.cloud_go));
				if(mDevice.getAuthority() == 0) {
					tvBtnGo.setVisibility(View.VISIBLE);
				}else {
					tvBtnGo.setVisibility(View.GONE);
				}
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.GONE);
				tlNoPermissionLay.setVisibility(View.VISIBLE);
				ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
				tvNoPermission.setText(getString(R.string.dev_cloud_service_has_expired));
				loadingDialogDismiss();
			}else if(mCloudStore == CloudState.Cloud_Store_State_Using) {
				rlStateLayout.setVisibility(View.GONE);
				linearCard.setVisibility(View.GONE);
				linearCloud.setVisibility(View.VISIBLE);
				tlNoPermissionLay.setVisibility(View.GONE);
				// With the service in use and no alarms cached, the cache is positioned at the
				// displayed time. Otherwise playback starts through cloudHasUsing.
				if (rulerAlarmCache.getmAllAlarmList().size() == 0) {
					String cloudTimeText = resultTextCloud.getText().toString().trim();
					long cloudTime = DateUtil.convertString2Date(cloudTimeText, DateUtil.DEFAULT_FORMAT).getTime();
					rulerAlarmCache.setCurrentTime(cloudTime);
				} else {
					cloudHasUsing();
					loadingDialogDismiss();
				}
			} else if(mCloudStore == CloudState.Cloud_Store_State_NoData){
				// On a day with no data, the panel is redrawn only when the overlay is hidden or
				// the button tag differs from the cloud_go text.
				if(rlStateLayout.getVisibility() != View.VISIBLE || !getString(R.string.cloud_go).equals(tvBtnGo.getTag())){
					rlStateLayout.setVisibility(View.VISIBLE);
					tvAlarmTip.setText(getString(R.string.tv_no_videos_uploaded_that_day));
					tvBtnGo.setVisibility(View.GONE);
					linearCard.setVisibility(View.GONE);
					linearCloud.setVisibility(View.VISIBLE);
					tlNoPermissionLay.setVisibility(View.GONE);
					loadingDialogDismiss();
				}
			}
		}
	}

	private void cloudRecordingNotSupported(){
		if(currentViewId == 1){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_cloudRecordingNotSupported));
			tvBtnGo.setText(getString(R.string.tv_cloudRecordingNotSupported));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
			tvNoPermission.setText(getString(R.string.tv_cloudRecordingNotSupported));
		}
	}

	private void cloudHasUsing(){
		// The first cloud play starts at the picked time after a date choice, or else at the
		// latest alarm. Later calls continue from the displayed time.
		if(currentViewId == 1){
			mnPlayControl.setVideoModel(96);  //云录像播放模式
			rlStateLayout.setVisibility(View.GONE);
			tvAlarmTip.setText(getString(R.string.cloud_service_has_expired));
			tvBtnGo.setText(getString(R.string.cloud_go));
			tvBtnGo.setVisibility(View.VISIBLE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.VISIBLE);
			tlNoPermissionLay.setVisibility(View.GONE);

			if(isFristCloadPlay){
				LogUtil.i(TAG, "cloudHasUsing ========  云录像回放 =========");
				isFristCloadPlay = false;
				if(isSelectTimeCloadPlay){
					LogUtil.i(TAG, "cloudHasUsing ========  云录像回放 选择日期时间跳过来的=========");
					isSelectTimeCloadPlay = false;
					String cloudTimeText = resultTextCloud.getText().toString().trim();
					LogUtil.i(TAG, "cloudHasUsing ====== " + cloudTimeText);
					long cloudTime = DateUtil.convertString2Date(cloudTimeText, DateUtil.DEFAULT_FORMAT).getTime();
					rulerAlarmCache.setCurrentTime(cloudTime);
				}else{
					LogUtil.i(TAG, "cloudHasUsing ========  云录像回放 播放最后一条=========");
					rulerAlarmCache.playLast();
				}
			}else {
				LogUtil.i(TAG, "cloudHasUsing ========  云录像回放 播放当前时间=========");
				String cloudTimeText = resultTextCloud.getText().toString().trim();
				LogUtil.i(TAG, "cloudHasUsing ====== " + cloudTimeText);
				long cloudTime = DateUtil.convertString2Date(cloudTimeText, DateUtil.DEFAULT_FORMAT).getTime();
				rulerAlarmCache.setCurrentTime(cloudTime);
			}
		}
	}

	private void setTfCardView(){
		// Maps the card code to a panel on the card tab. 6000 is offline, 7000 no card, 7001
		// querying, 7002 timeout, 7003 no videos, 7004 unsupported, 7005 network error, 8000 needs
		// formatting and 8002 no permission. 8001 with a loaded list plays or shows no videos;
		// anything else, such as 0, 8003 or 8001 before the list, shows the requesting panel.
		if(currentViewId == 0){
			if(isFinished) return;
			LogUtil.i(TAG, "tfCardCode : " +tfCardCode);
			if(tfCardCode == 6000){
				devIsOffline();
			} else  if(tfCardCode == 7000){
				noMemoryCardInserted();
			} else if(tfCardCode == 7001){
				hadMemoryCardInserted();
			} else if(tfCardCode == 7002){
				getTfInfoTimeout();
			} else if(tfCardCode == 7003){
				noLocalVideos();
			} else if(tfCardCode == 7004){
				unSupportedTfCard();
			} else if(tfCardCode == 7005){
				etsNotOnline();
			} else if(tfCardCode == 8000){
				memoryCardNeedsBeFormatted();
			} else if(tfCardCode == 8001 && sdCardIsBack){
				if(rulerCache.localVideoSize() == 0){
					noLocalVideos();
				}else {
					tfCardUsing();
				}
			} else if(tfCardCode == 8002){
				noLocalVideoPermission();
			}  else {
				isRequesting();
			}
		}
	}

	private void etsNotOnline(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.net_err));
			tvBtnGo.setText(getString(R.string.net_err));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_network);
			tvNoPermission.setText(getString(R.string.net_err));
		}
	}

	private void devIsOffline(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_dev_offline));
			tvBtnGo.setText(getString(R.string.tv_dev_offline));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_network);
			tvNoPermission.setText(getString(R.string.tv_dev_offline));
		}
	}

	private void noMemoryCardInserted(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_tf_not_been_inserted));
			tvBtnGo.setText(getString(R.string.tv_feedback));
			tvBtnGo.setVisibility(View.VISIBLE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_card);
			tvNoPermission.setText(getString(R.string.tv_dev_tf_not_been_inserted));
		}
	}

	private void hadMemoryCardInserted(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.querying_SD_card_information));
			tvBtnGo.setText(getString(R.string.dy_refresh));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.VISIBLE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.GONE);
		}
	}

	private void memoryCardNeedsBeFormatted(){
		LogUtil.i(TAG, "存储卡需要格式化。。。。start");
		if(currentViewId == 0){
			LogUtil.i(TAG, "存储卡需要格式化。。。。end");
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_tf_formatted_for_normal_use));
			tvBtnGo.setText(getString(R.string.tv_tf_backplay_tf_format));
			tvBtnGo.setVisibility(View.VISIBLE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_card);
			tvNoPermission.setText(getString(R.string.tv_tf_formatted_for_normal_use));
		}
	}


	private void noLocalVideoPermission(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_tf_card_1));
			tvBtnGo.setText(getString(R.string.Err_NoRight));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
			tvNoPermission.setText(getString(R.string.no_viewing_permission_for_tf_card));
		}
	}

	private void isRequesting(){
		// Unlike the other panel methods, this one is not limited to one tab and also shows the
		// loading dialog. The overlay keeps the active tab's ruler visible underneath.
		LogUtil.i(TAG, "=== 正在获取数据 ===");
		loadingDialogShow();
		rlStateLayout.setVisibility(View.VISIBLE);
		tvAlarmTip.setText(getString(R.string.tv_getting_cloud_alarm_data));
		tvBtnGo.setText(getString(R.string.Err_NoRight));
		tvBtnGo.setVisibility(View.GONE);
		if(currentViewId == 0){
			linearCard.setVisibility(View.VISIBLE);
			linearCloud.setVisibility(View.GONE);
		}else{
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.VISIBLE);
		}
		tlNoPermissionLay.setVisibility(View.GONE);
	}

	private void noLocalVideos(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_no_card_recording_information_on_the_day));
			tvBtnGo.setVisibility(View.GONE);
			linearCard.setVisibility(View.VISIBLE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.GONE);
		}
	}

	private void unSupportedTfCard(){
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.tv_unsupported_memory_card));
			tvBtnGo.setText(getString(R.string.tv_feedback));
			tvBtnGo.setVisibility(View.VISIBLE);
			linearCard.setVisibility(View.GONE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.VISIBLE);
			ivNoPermission.setImageResource(R.mipmap.blank_img_card);
			tvNoPermission.setText(getString(R.string.tv_unsupported_memory_card));
		}
	}

	private void tfCardUsing(){
		if(currentViewId == 0){
			// Hides the overlay and starts playback. The first call plays the latest recording if
			// nothing has played yet, and later calls replay at the displayed time when the day
			// has recordings.
			rlStateLayout.setVisibility(View.GONE);
			linearCard.setVisibility(View.VISIBLE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.GONE);
			LogUtil.i(TAG, "initTfCardRuler tfCardUsing .....");
			if(currentViewId == 0){
				if(rulerCache != null){
					isFristCardReqTimes ++;
					if(isFristCardReqTimes < 2) {
						if (isFristCardPlay) {
							isFristCardPlay = false;
							rulerCache.playLast();
						}
					}else if(rulerCache != null && rulerCache.localVideoSize() != 0  ){
						Date timeDate = DateUtil.convertString2Date(resultText.getText().toString(),DateUtil.DEFAULT_FORMAT);
						rulerCache.playLocalVideo(timeDate.getTime());
					}
				}
			}
		}
	}

	private void getTfInfoTimeout(){
		// A timeout leaves the card ruler visible and offers a refresh button.
		if(currentViewId == 0){
			rlStateLayout.setVisibility(View.VISIBLE);
			tvAlarmTip.setText(getString(R.string.net_err_and_try));
			tvBtnGo.setText(getString(R.string.dy_refresh));
			tvBtnGo.setVisibility(View.VISIBLE);
			linearCard.setVisibility(View.VISIBLE);
			linearCloud.setVisibility(View.GONE);
			tlNoPermissionLay.setVisibility(View.GONE);
		}
	}


	private void stopRulerTime(){
		if(rulerTimer != null) rulerTimer.stopTimer();
	}

	private void startRulerTime(){
		// Restarting cancels any pending run first, so repeated drags always give one second from
		// the last release.
		if(rulerTimer != null) {
			rulerTimer.stopTimer();
			rulerTimer.startTimer(1000);
		}
	}

	private void stopStepTime(){
		if(stepGoTime != null) stepGoTime.stopTimer();
	}

	private void startStepTime(){
		if(stepGoTime != null){
			stepGoTime.stopTimer();
			stepGoTime.startTimer(1000);
		}
	}

	@Override
	public void OnMTimerFinished(int mCookie) {
		LogUtil.i(TAG, "OnMTimerFinished mCookie : " + mCookie);
		runOnUiThread(()-> {
			if(isFinished) return;
			if (mCookie == 7002) {
				LogUtil.i(TAG, "OnMTimerFinished 查询卡录像超时");
				tfCardCode = 7002;
				setTfCardView();
				loadingDialogDismiss();
			} else if(mCookie == 123456){
				if (currentViewId == 0) {
					String tfTimeText =  resultText.getText().toString().trim();
					long tfTime = DateUtil.convertString2Date(tfTimeText, DateUtil.DEFAULT_FORMAT).getTime();
					// Card replay by timer happens only when the card is usable or readable with
					// no videos and its cache exists.
					if((tfCardCode == 8001 || tfCardCode == 7003 )&& rulerCache != null){
						rulerCache.playLocalVideo(tfTime);
					}
				} else {
					if (rulerAlarmCache != null) {
						String cloudTimeText =  resultTextCloud.getText().toString().trim();
						long cloudTime = DateUtil.convertString2Date(cloudTimeText, DateUtil.DEFAULT_FORMAT).getTime();
						rulerAlarmCache.setCurrentTime(cloudTime);
					}
				}
			} else if(mCookie == 10000){
				stopToGoTime = false;
			}
		});
	}


}

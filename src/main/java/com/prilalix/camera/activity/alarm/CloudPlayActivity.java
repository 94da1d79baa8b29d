/*
 * Plays cloud-stored alarm clips and lets the user move through, share, download or delete them.
 * It starts either from a push payload, where it searches a date window for that device and alarm
 * type and selects the pushed alarm from the first result page, or from a list and selection
 * handed over through CloudDateHolder and intent extras. Search results come back through the
 * EventAlarmView callbacks and deletions through AlarmDelView. Every selection goes through
 * OnAlarmItemClick, which starts playback, marks the alarm read and reports its id to
 * HomeActivity. Paging state (pageIndex, load_data_type, isNoMore, mPosition) is shared by the
 * scroll listener, the delete flow and the result callbacks, so load_data_type must be set before
 * each request.
 */
package com.prilalix.camera.activity.alarm;

import RENVERA.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.personal.QuickCallActivity;
import com.prilalix.camera.adapter.AlarmsFrgAdapter;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.modules.person.picture.PicActivity;
import com.prilalix.camera.presenter.AlarmDelHelper;
import com.prilalix.camera.presenter.AlarmModifyStateHelper;
import com.prilalix.camera.presenter.EventAlarmHelper;
import com.prilalix.camera.presenter.viewinface.AlarmDelView;
import com.prilalix.camera.presenter.viewinface.AlarmModifyStateView;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.utils.AlarmsComparator;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ShareUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.DownCloudDialog;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements four listener interfaces so that the three presenter helpers and the list adapter can
 * call straight back into this activity.
 */
public class CloudPlayActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AlarmModifyStateView, EventAlarmView, AlarmDelView, AlarmsFrgAdapter.OnClickAlarmItemListener {
    private static final String TAG = CloudPlayActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.tv_load_tip)
    TextView tvLoadTip;
    @Bind(R.id.ll_loadmore_tip_lay)
    LinearLayout llLoadmoreTipLay;
    @Bind(R.id.tv_share_it)
    TextView tvShareIt;
    @Bind(R.id.tv_download_it)
    TextView tvDownloadIt;
    @Bind(R.id.tv_one_touch_call)
    TextView tvOneTouchCall;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.iv_no_alarms)
    ImageView ivNoAlarms;
    @Bind(R.id.rl_noAlarm_lay)
    RelativeLayout rlNoAlarmLay;
    @Bind(R.id.rl_alarm_main_lay)
    RelativeLayout rlAlarmMainLay;
    private AlarmDelHelper delAlarmHelper;
    /**
     * Set by the share and download buttons just before a download starts, and read when the
     * download finishes to choose between sharing the file and only showing a toast.
     */
    private boolean actionShare = false;
    private AlarmsFrgAdapter mAdapter;
    private AlarmModifyStateHelper modifyStateHelper;
    private EventAlarmHelper eventAlarmHelper;
    private LinearLayoutManager recyclerLayoutManager;
    /**
     * Search criteria reused for every page request; they are replaced wholesale by intent extras
     * or rebuilt by onPushClick.
     */
    private ArrayList<String> deviceSns = new ArrayList<>();
    private ArrayList<AlarmTypeBean> AlarmsTypes = new ArrayList<>();
    private long endSearchTime;
    private long startSearchTime;
    private String personName = null;
    private PushInfoBean mPushInfo;
    /**
     * The alarm that is currently playing. It is null after a delete until a new one is chosen,
     * and delAlarms refuses to run while it is null.
     */
    private AlarmsBean selectAlarm;
    private LoadingDialog zProgressHUD;
    /**
     * Alarm id from the push, to be matched in the first result page; cleared once either the
     * match or the fallback first item has been selected.
     */
    private String mPushAlarmId = null;
    /**
     * Set when a load-more page comes back empty. It stops the scroll listener and the delete flow
     * from requesting further pages until onRefresh resets it.
     */
    private boolean isNoMore = false;
    /**
     * Adapter index of selectAlarm, used after a delete to pick the neighbouring row.
     */
    private int mPosition = 0;
    /**
     * Zero-based page number sent with each request for 20 alarms; it is incremented before a
     * load-more and rolled back if that request fails.
     */
    private int pageIndex = 0;
    /**
     * 0 means the next result replaces the list (refresh), and 1 means it is appended (load more);
     * both result callbacks branch on it.
     */
    private int load_data_type = 0;
    private DownCloudDialog downCloudDialog;
    /**
     * Marks a load-more that a delete triggered, so that the success callback also selects the
     * alarm at mPosition.
     */
    private boolean isDelItemSuc = false;
    /**
     * Set after a successful delete so that onGoBack asks HomeActivity to refresh.
     */
    private boolean dataIsChanged=false;
    /**
     * Last orientation seen in onConfigurationChanged. It starts at 1, the value of
     * Configuration.ORIENTATION_PORTRAIT, and the back key only rotates instead of leaving when it
     * equals ORIENTATION_LANDSCAPE.
     */
    private int mOri = 1;
    /**
     * Holds the handed-over list at start and afterwards the latest fetched page; hadDates clears
     * and refills it on every successful result.
     */
    List<AlarmsBean> loclaAllAlarms = new ArrayList<>();
    boolean isClick = false;
    /**
     * Ids already reported to HomeActivity. The whole list is passed each time a new id is added.
     */
    private List<String> listId = new ArrayList<>();
    /**
     * Static handle for other screens. It is set on every processExtraData and cleared in both
     * onGoBack and onDestroy.
     */
    private static CloudPlayActivity instance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_play);
        // Views must be bound before processExtraData, because every step of that setup touches
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced first so that processExtraData reads the new extras; the whole
        // setup then runs again, creating fresh helpers, dialogs and a fresh adapter.
        setIntent(intent);
        processExtraData();
    }

    /**
     * Shared setup for creation and for new intents. It registers in the application's activity
     * stack, picks the layout from the measured screen before views and data are prepared, and
     * attaches the play-control listener last.
     */
    private void processExtraData() {
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        instance = this;
        int[] pixels=getScreenSize();
        if (pixels[0] > pixels[1]) {
            setLandscapeView();
        }else{
            setPortraitView();
        }
        initHelper();
        initView();
        initData();
        setPlayControlListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // When the process is being restored (savedInstanceState non-null), the native layer is
        // initialised again and, on a background thread, the session logs out and logs back in
        // with the stored login values. Any exception is printed and ignored.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                new Thread(() -> {
                    MNJni.Logout();
                    String USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");
                    String access_token = SharedPreferUtils.read("Info_Login", "access_token", "");
                    String severDomain = SharedPreferUtils.read(Constants.LOGINFILENAME,
                            "logincounty", Constants.SEVERDOMAIN);
                    String code = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                    MNJni.Login(USER_ID, access_token, severDomain, code);
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the navigation bar height to the longer side so the result approximates the full
     * screen. For example, 1080x2160 with a 126-pixel bar gives {1080, 2286}, and 2160x1080 gives
     * {2286, 1080}. The caller only compares width with height.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] pixels = {dm.widthPixels, dm.heightPixels};
        if (pixels[0] > pixels[1]) {
            pixels[0] = pixels[0] + navHeight;
        } else {
            pixels[1] = pixels[1] + navHeight;
        }
        return pixels;
    }

    /**
     * Returns null while no instance is live.
     */
    public static CloudPlayActivity getInstance() {
        return instance;
    }

    private void initHelper() {
        // Each helper reports back through the view interface this activity implements.
        modifyStateHelper = new AlarmModifyStateHelper(this);
        eventAlarmHelper = new EventAlarmHelper(this);
        delAlarmHelper = new AlarmDelHelper(this);
    }

    private void initView() {
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.title_start);
        downCloudDialog = new DownCloudDialog(this);
        mnPlayControl.setVideoModel(95);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);
        refreshLay.setOnRefreshListener(this);
        // The adapter is built over loclaAllAlarms and put in read mode; row taps arrive in
        // OnAlarmItemClick.
        mAdapter = new AlarmsFrgAdapter(this, loclaAllAlarms, R.layout.item_alarm_main);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickAlarmItemListener(this);
        mAdapter.setReadModel(true);
        recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totlaItemCount = manager.getItemCount();


                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totlaItemCount - 1) && isSlidingToLast) {
                        if (!isNoMore) {
                            // pageIndex is raised before the request; onGetAlarmsFailed lowers it
                            // again if the request fails.
                            pageIndex++;
                            llLoadmoreTipLay.setVisibility(View.VISIBLE);
                            onLoadMore();
                        } else {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks only the direction of the latest scroll step, and a dy of 0 counts as not
                // moving downward.
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚
                    isSlidingToLast = false;
                }

            }
        });
    }

    /**
     * RecyclerView中Item跳转
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        // Rows at or before the first visible one, or past the last visible one, use
        // scrollToPosition. A visible row is scrolled by its top offset so that it lands at the
        // top. For example, with first=3, last=8 and position=5, the list scrolls by the top of
        // child 2.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Narrows the search to the push's device and its single alarm type, clears the person filter
     * and refreshes. onGetAlarmsSuc then selects the pushed alarm from page 0. It is public so
     * that it can be called on a live instance.
     */
    public void onPushClick(PushInfoBean mPushBean) {
        mPushInfo = mPushBean;
        mPushAlarmId = mPushBean.getAlarmId();
        String sn = mPushBean.getDeviceSn();
        deviceSns.clear();
        deviceSns.add(sn);
        // The window comes from the LocalVariable helpers applied to the current date with an
        // offset of 0.
        startSearchTime = LocalVariable.getDateBefore(new Date(), 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        personName = null;
        AlarmsTypes.clear();
        String alarmType = mPushBean.getAlarmType();
        String subAlarmType = mPushBean.getSubAlarmType();
        AlarmTypeBean typeBean = new AlarmTypeBean();
        typeBean.setAlarmType(alarmType);
        typeBean.setSubAlarmType(subAlarmType);
        AlarmsTypes.add(typeBean);
        onRefresh();
    }

    /**
     * On the push path, the loading dialog is shown and a search starts. Otherwise, the list comes
     * from CloudDateHolder under "alarms" and the selection and criteria come from extras. If the
     * holder has no data, nothing is loaded and the list stays empty.
     */
    private void initData() {
        mPushInfo = (PushInfoBean) getIntent().getSerializableExtra("push_info");
        if (mPushInfo != null) {
            if (zProgressHUD != null) {
                zProgressHUD.show();
            }
            onPushClick(mPushInfo);
        } else {
            Object object = CloudDateHolder.getInstance().getData("alarms");
            if (object != null) {
                // Appends to whatever the list already holds rather than replacing it.
                loclaAllAlarms.addAll((List<AlarmsBean>) object);
                selectAlarm = (AlarmsBean) getIntent().getSerializableExtra("selectAlarm");
                startSearchTime = getIntent().getLongExtra("startSearchTime", 0);
                endSearchTime = getIntent().getLongExtra("endSearchTime", 0);
                personName = getIntent().getStringExtra("personName");
                // Takes the caller's filter so that later pages are fetched with the same criteria
                // as the list that was handed over.
                AlarmsTypes = (ArrayList<AlarmTypeBean>) getIntent().getSerializableExtra("alarmTypes");
                deviceSns = getIntent().getStringArrayListExtra("deviceSns");
                mPosition = getIntent().getIntExtra("position", 0);
                // Mirrors OnAlarmItemClick for the handed-over selection: the row is marked read,
                // playback starts, state 1 is sent for the alarm, and the list scrolls to the
                // passed position.
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                mAdapter.setData(loclaAllAlarms);
                mnPlayControl.setCloudVideoUrlAndPlay(selectAlarm);
                tvTitle.setText(selectAlarm.getDevName());
                modifyStateHelper.modifyState(selectAlarm.getAlarmId(), 1);
                MoveToPosition(recyclerLayoutManager, recyclerView, mPosition);
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the resources rather than from newConfig. Landscape hides the
        // title and bottom bars and portrait shows them again; any other value changes nothing.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        mOri =  mConfiguration.orientation; //获取屏幕方向
        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeView();
            rlTitleLay.setVisibility(View.GONE);
            llBottomLay.setVisibility(View.GONE);
        } else if (mOri == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitView();
            rlTitleLay.setVisibility(View.VISIBLE);
            llBottomLay.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only rotates to portrait; a second back then leaves through onGoBack.
        // The method returns true for the back key, so the default finish never runs.
        boolean tag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                onGoBack();
            }
        }else {
            tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, drops the static handle and releases the dialog, helpers and player.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        instance = null;
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
        if (modifyStateHelper != null) {
            modifyStateHelper.onDestory();
        }
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }
        if (mnPlayControl != null) {
            mnPlayControl.finishControl();
        }
        // Starts HomeActivity when no instance of it exists, so that closing this screen lands on
        // the home screen.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Raises the shared Constants.ISCLICK flag every time the activity pauses.
        Constants.ISCLICK = true;
    }

    public void setLandscapeView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mnPlayControl.setLandscapeLayout();
    }

    public void setPortraitView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Both the fullscreen flag and the layout-no-limits flag are cleared so that portrait gets
        // the system bars back.
        attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mnPlayControl.setPortraitLayout();
    }
    private void setPlayControlListener() {
        // Only the expand and shrink handlers, the orientation handler, the download status
        // handler and the screenshot handler act; all the other callbacks are empty.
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
            public void screenOrientation(int orientation) {
                // 100 selects the landscape layout, and any other value selects portrait.
                if (orientation == 100) {
                    setLandscapeView();
                } else {
                    setPortraitView();
                }
            }

            @Override
            public void onRecordStat() {

            }

            @Override
            public void onRecordEnd(String filePath) {

            }

            @Override
            public void onCaptureEnd(File path) {

            }

            @Override
            public void onDownloadTaskStatus(boolean futureTaskSucc, int downLoadStat, float progress, String path) {
                // Dialog and toast updates are posted to the UI thread.
                runOnUiThread(() -> {
                    if (futureTaskSucc) {
                        // 0 opens the dialog at zero progress unless it is already showing, 1
                        // updates the progress, and 2 reports a failure.
                        if (downLoadStat == 0) {
                            if (downCloudDialog != null && !downCloudDialog.isShowing()) {
                                downCloudDialog.setLodingProgress(0);
                                downCloudDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                                downCloudDialog.show();
                            }
                        } else if (downLoadStat == 1) {
                            downCloudDialog.setLodingProgress(progress);
                            downCloudDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                        } else if (downLoadStat == 2) {
                            ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                            downCloudDialog.setContextMsg(getString(R.string.download_task_failed));
                            // Closes the dialog 800 ms later so that the failure message stays
                            // readable.
                            new Handler().postDelayed(() -> {
                                if (downCloudDialog.isShowing()) {
                                    downCloudDialog.dismiss();
                                }
                            }, 800);
                        } else if (downLoadStat == 3 || downLoadStat == 30) {
                            if (downCloudDialog.isShowing()) {
                                downCloudDialog.dismiss();
                            }
                            if (actionShare && path != null) {
                                if (path.endsWith("mp4")) {
                                    Uri imageUri = Uri.fromFile(new File(path));
                                    ShareUtil.shareVideo(CloudPlayActivity.this, imageUri, getString(R.string.app_name));
                                } else if (path.endsWith("bmp") || path.endsWith("jpg")) {
                                    Uri imageUri = Uri.fromFile(new File(path));
                                    ShareUtil.shareImage(CloudPlayActivity.this, imageUri, getString(R.string.app_name));
                                }
                            } else {
                                if (downLoadStat == 30) {
                                    ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
                                } else {
                                    ToastUtils.MyToastCenter(getString(R.string.dy_succ));
                                }
                            }
                        }
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                        downCloudDialog.setContextMsg(getString(R.string.download_task_failed));
                        new Handler().postDelayed(() -> {
                            if (downCloudDialog.isShowing()) {
                                downCloudDialog.dismiss();
                            }
                        }, 800);
                    }
                });

            }

            @Override
            public void onSetSessionCtrl(String SessionId, int errorNum, String mSetPointIndex, boolean setResult, String imgPath) {

            }

            @Override
            public void onDelSessionCtrl(String SessionId, int errorNum, String mDelPrePositionId, boolean delResult) {

            }

            @Override
            public void onGotoSessionCtrl(String SessionId, int errorNum, String mGotoPointIndex, boolean goToResult) {

            }

            @Override
            public void onSdCardVideos(String videoShots, String recvore) {

            }

            @Override
            public void onHadTfCard(boolean isHadCard) {

            }

            @Override
            public void runSpeed(int y, int M, int d, int h, int m, int sed, long speed) {

            }

            @Override
            public void playFinished(int taskFlag) {

            }

            @Override
            public void onCloudAlarmTaskStart() {

            }

            @Override
            public void onCardAlarmTaskStart() {

            }

            @Override
            public void onStreamModeChanged(int streamMode) {

            }

            @Override
            public void onAudioSwitchChanged(boolean open) {

            }

            @Override
            public void onHoldTalkSwitchChanged(boolean hold) {

            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean phone) {

            }

            @Override
            public void onClickScreenshot(String path) {
                // The screenshot path goes to PicActivity under the "screenshot" extra.
                Intent intent = new Intent(CloudPlayActivity.this, PicActivity.class);
                intent.putExtra("screenshot", path);
                startActivity(intent);
            }

            @Override
            public void onToborder() {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_del, R.id.tv_share_it, R.id.tv_download_it, R.id.tv_one_touch_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onGoBack();
                break;
            case R.id.iv_del:
                delAlarms();
                break;
            case R.id.tv_share_it:
                actionShare = true;
                // Share and download start the same download; actionShare decides what happens
                // when it completes.
                mnPlayControl.downCloudAlarmVideo();
                break;
            case R.id.tv_download_it:
                actionShare = false;
                mnPlayControl.downCloudAlarmVideo();
                break;
            case R.id.tv_one_touch_call:
                startActivity(new Intent(this, QuickCallActivity.class));
                break;
        }
    }

    private void delAlarms() {
        // Without a selected alarm, no dialog opens.
        if (selectAlarm == null) {
            ToastUtils.MyToastBottom(getString(R.string.no_valid_alarm_message));
        } else {
            new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.tv_delete_prompt))
                    .setMsg(getString(R.string.tv_delete_prompt_ok))
                    .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(() -> {
                                // The player task is released on a background thread first, and
                                // the deletion request is then issued back on the UI thread.
                                mnPlayControl.releaseTask();
                                runOnUiThread(() -> {
                                    ArrayList<String> alarmIds = new ArrayList<>();
                                    alarmIds.add(selectAlarm.getAlarmId());
                                    zProgressHUD.show();
                                    // The result arrives in onDelAlarmsSuc or onDelAlarmsFailed.
                                    delAlarmHelper.delAlarm(alarmIds);
                                });
                            }).start();
                        }
                    }).setNegativeButton(getString(R.string.label_cancel), null).setNegativeBtnColor(getResources().getColor(R.color.login_int)).show();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and requests page 0, so that the result replaces the whole list.
        pageIndex = 0;
        isNoMore = false;
        load_data_type = 0;
        getCloudAlarms();
    }

    private void onLoadMore() {
        // The caller must already have raised pageIndex.
        load_data_type = 1;
        getCloudAlarms();
    }

    private void getCloudAlarms() {
        // Requests 20 alarms per page; the null fills a parameter this screen does not filter on.
        eventAlarmHelper.getNewAlarmData(deviceSns, startSearchTime, endSearchTime, AlarmsTypes, personName, null, pageIndex, 20);
    }

    @Override
    public void onModifyStateFailed(String reason) {
    }

    @Override
    public void onModifyStateSuc() {

    }

    private void freshFinished() {
        // Hides the swipe spinner, the load-more tip and the loading dialog; every result callback
        // ends here.
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (llLoadmoreTipLay.getVisibility() != View.GONE) {
            llLoadmoreTipLay.setVisibility(View.GONE);
        }
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    public void hadDates(AlarmListAllBean alarmListBean) {
        // Replaces loclaAllAlarms with this page only, sorted by AlarmsComparator. A null or empty
        // page leaves it empty.
        loclaAllAlarms.clear();
        if (alarmListBean.getAlarms() != null && alarmListBean.getAlarms().size() != 0) {
            loclaAllAlarms.addAll(alarmListBean.getAlarms());
            Collections.sort(loclaAllAlarms, new AlarmsComparator());
        }
    }

    @Override
    public void onGetAlarmsFailed(String reason) {
        freshFinished();
        if (load_data_type == 1) {
            // Rolls back the increment done before a load-more, so a retry asks for the same page
            // again.
            pageIndex -= 1;
        }
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean alarmDates) {
        hadDates(alarmDates);
        // On a refresh, the empty view or the list is shown and the adapter gets the new data. A
        // selection is only made automatically when the screen was opened from a push.
        if (load_data_type == 0) {
            if (loclaAllAlarms.size() != 0) {
                if (rlNoAlarmLay.getVisibility() != View.GONE) {
                    rlNoAlarmLay.setVisibility(View.GONE);
                }
                if (rlAlarmMainLay.getVisibility() != View.VISIBLE) {
                    rlAlarmMainLay.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");
                if (rlNoAlarmLay.getVisibility() != View.VISIBLE) {
                    rlNoAlarmLay.setVisibility(View.VISIBLE);
                }
                if (rlAlarmMainLay.getVisibility() != View.GONE) {
                    rlAlarmMainLay.setVisibility(View.GONE);
                }
            }
            mAdapter.setData(loclaAllAlarms);
            // The pushed id is looked up in the page; if it is absent, the first alarm is
            // selected. mPushInfo is cleared in every case so that later refreshes do not
            // auto-select.
            if (mPushInfo != null && loclaAllAlarms.size() > 0) {
                if (mPushAlarmId != null) {
                    boolean hadEqualsId = false;
                    for (int i = 0; i < loclaAllAlarms.size(); i++) {
                        AlarmsBean bean = loclaAllAlarms.get(i);
                        if (mPushAlarmId.equals(bean.getAlarmId())) {
                            hadEqualsId = true;
                            LogUtil.i(TAG, "比较成功。。。。");
                            selectAlarm = bean;
                            mAdapter.setReadSn(selectAlarm.getAlarmId());
                            OnAlarmItemClick(selectAlarm, i);
                            mPushAlarmId = null;
                            break;
                        }
                    }
                    if (!hadEqualsId) {
                        selectAlarm = loclaAllAlarms.get(0);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, 0);
                        mPushAlarmId = null;
                    }
                } else {
                    selectAlarm = loclaAllAlarms.get(0);
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm, 0);
                }
                mPushInfo = null;
            } else {
                mPushInfo = null;
            }
        } else if (load_data_type == 1) {
            if (loclaAllAlarms.size() != 0) {
                // The new page is appended to the adapter. If a delete triggered the load, the row
                // at mPosition is selected, or the last row if mPosition is not below the last
                // index. For example, with 25 rows, mPosition 20 selects row 20 and mPosition 24
                // selects row 24.
                mAdapter.addAll(loclaAllAlarms);
                if (isDelItemSuc) {
                    isDelItemSuc = false;
                    if (mPosition < mAdapter.getItemCount() - 1) {
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);
                    } else {

                        mPosition = mAdapter.getItemCount() - 1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);

                    }
                }
            } else {
                LogUtil.i(TAG, "没有没有更多数据啦");
                // An empty page ends paging and selects the last row.
                isNoMore = true;
                ToastUtils.MyToastBottom(getString(R.string.dy_no_data));
                mPosition = mAdapter.getItemCount() - 1;
                selectAlarm = mAdapter.getItem(mPosition);
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                OnAlarmItemClick(selectAlarm, mPosition);
            }
        }
        freshFinished();
    }

    @Override
    public void OnAlarmItemClick(AlarmsBean alarm, int position) {
        LogUtil.i(TAG,"== OnAlarmItemClick ==");
        // A null alarm is ignored.
        if (alarm != null) {
            mPosition = position;
            selectAlarm = alarm;
            mnPlayControl.setCloudVideoUrlAndPlay(alarm);
            // Sends state 1 for the alarm, as initData does for the handed-over selection.
            modifyStateHelper.modifyState(selectAlarm.getAlarmId(), 1);
            isClick = true;
            tvTitle.setText(alarm.getDevName());
            // Each id is reported to HomeActivity once per instance.
            if(!listId.contains(alarm.getAlarmId())){
                listId.add(alarm.getAlarmId());
                if(HomeActivity.getInstance()!=null){
                    HomeActivity.getInstance().refreshCloud(listId);
                }
            }
        }
    }

    @Override
    public void OnNotAllowedClick() {

    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean data, int position) {

    }

    @Override
    public void onDelAlarmsSuc() {
        // Removes the row at mPosition. If the list is now empty, the activity goes back. If the
        // removed row was the last one, the next page is fetched or the new last row is selected;
        // otherwise the row that slid into mPosition is selected. For example, deleting index 4 of
        // 5 rows leaves 4 rows, so index 3 is selected or a page is loaded, while deleting index 2
        // selects the new index 2.
        dataIsChanged=true;
        selectAlarm = null;
        mnPlayControl.cleanAlarmInfo();
        if (mPosition <= (mAdapter.getItemCount() - 1)) {
            mAdapter.remove(mPosition);
            int adapterSize = mAdapter.getItemCount();
            LogUtil.i(TAG, "onDelAlarmsSuc adapterSize : " + adapterSize);
            if (adapterSize == 0) {
                ToastUtils.MyToastCenter(getString(R.string.dy_no_data));
                onGoBack();
                // Returns before the dialog dismissal and the success toast; onDestroy dismisses
                // the dialog once finish takes effect.
                return;
            } else {
                if (mPosition >= adapterSize) {
                    if (!isNoMore) {
                        pageIndex++;
                        llLoadmoreTipLay.setVisibility(View.VISIBLE);
                        // isDelItemSuc makes onGetAlarmsSuc select an alarm once the appended page
                        // arrives.
                        isDelItemSuc = true;
                        onLoadMore();
                    } else {
                        mPosition = mAdapter.getItemCount() - 1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);
                    }
                } else {
                    selectAlarm = mAdapter.getItem(mPosition);
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm, mPosition);
                }
            }
        } else {
            onGoBack();
        }
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.deleted_successfully));
    }

    @Override
    public void onDelAlarmsFailed(String reason) {
        ToastUtils.MyToastCenter(getString(R.string.delete_dynamic_failed));
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        // Clears the flag so that no later load-more page auto-selects because of a delete that
        // failed.
        isDelItemSuc = false;
    }


    private void onGoBack() {
        // The player is released off the UI thread. HomeActivity is then either started, or asked
        // to refresh if a delete changed the data, and the activity finishes.
        new Thread(() -> {
            mnPlayControl.releaseTask();
        }).start();
        if (HomeActivity.getInstance() == null) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            if(dataIsChanged){
                if(HomeActivity.getInstance()!=null){
                    HomeActivity.getInstance().refresh(1);
                }
            }
        }
        instance=null;
        finish();
    }

}

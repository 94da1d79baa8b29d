/*
 * Runs the device-list home screen: it loads the account's devices through DevListsHelper once the
 * P2P layer reports status 1, or after a 2-second fallback, then filters them into cloudDevList,
 * which backs CameraFrgAdapter. Each load also starts background work: staggered device links,
 * Wi‑Fi signal and NVR channel queries on a thread pool, plus stranger-alarm, cover and face-group
 * requests whose results return through the implemented view callbacks. Item taps open other
 * screens behind the shared Constants.ISCLICK guard, which onStop re-arms. Video frames from
 * MNVideoProcessor are matched by task context, processed by VideoRunable and handed to the
 * adapter on the UI thread. The push-mode button keeps its state in its view tag and in shared
 * preferences.
 */
package com.prilalix.camera.fragment;

import RENVERA.MNJni;
import RENVERA.MNVideoProcessor;
import RENVERA.inface.IMNVideoFace;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.config.bean.NVRIPCInfoBean;
import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.AddQRcodeActivity;
import com.prilalix.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetCloudActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetCoverActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetMainActivity;
import com.prilalix.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.activity.homepage.MultiScreenVActivity;
import com.prilalix.camera.activity.homepage.SensorActivity;
import com.prilalix.camera.activity.homepage.SortDevActivity;
import com.prilalix.camera.activity.personal.ShareMeToFriendsActivity;
import com.prilalix.camera.activity.personal.ShareOtherToMeActivity;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.adapter.CameraFrgAdapter;
import com.prilalix.camera.adapter.CameraFrgAlarmAdapter;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.CoverStoreBean;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.DevListsBean;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.bean.FirmVersionBean;
import com.prilalix.camera.bean.UserPushconfigBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.bean.face.FaceGroupsBean;
import com.prilalix.camera.bean.face.GroupsBean;
import com.prilalix.camera.modules.ring.RingPlayTaskActivity;
import com.prilalix.camera.presenter.AlarmModifyStateHelper;
import com.prilalix.camera.presenter.CoverInfoHelper;
import com.prilalix.camera.presenter.DevListsHelper;
import com.prilalix.camera.presenter.DoorWakeUpHeper;
import com.prilalix.camera.presenter.EventAlarmWithTagHelper;
import com.prilalix.camera.presenter.FaceBindDeviceHelper;
import com.prilalix.camera.presenter.FaceGetGroupHelper;
import com.prilalix.camera.presenter.SETMainHelper;
import com.prilalix.camera.presenter.ShareInviteUnBindHelper;
import com.prilalix.camera.presenter.UnbindDevHelper;
import com.prilalix.camera.presenter.UserPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.CoverInfoView;
import com.prilalix.camera.presenter.viewinface.DevListsView;
import com.prilalix.camera.presenter.viewinface.DoorWakeUpView;
import com.prilalix.camera.presenter.viewinface.EventAlarmWithTagView;
import com.prilalix.camera.presenter.viewinface.FaceGetGroupView;
import com.prilalix.camera.presenter.viewinface.NewNameBackView;
import com.prilalix.camera.presenter.viewinface.SETMainView;
import com.prilalix.camera.presenter.viewinface.ShareInviteUnBindView;
import com.prilalix.camera.presenter.viewinface.UnbindDevView;
import com.prilalix.camera.presenter.viewinface.UserPushconfigView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.VibratorUtil;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.StartdevLive;
import com.prilalix.camera.views.UserPushEnableDlg;
import com.prilalix.camera.widget.MTimerTask;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.camera.widget.media.PlayCloudAlarmDlg;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each helper built in initListeners gets this fragment as its view, so helper results arrive
 * through the interface methods listed here; the adapter, video processor, push dialog and timer
 * report back the same way.
 */
public class CameraFragment extends BaseFragment implements View.OnClickListener, UnbindDevView, FaceGetGroupView, ShareInviteUnBindView,
        DoorWakeUpView, DevListsView, CameraFrgAdapter.OnItemClickLinstener, CameraFrgAlarmAdapter.OnAlarmClickLinstener, SwipeRefreshLayout.OnRefreshListener,
        EventAlarmWithTagView, IMNVideoFace, OnVideoObserver, CoverInfoView, UserPushconfigView, UserPushEnableDlg.OnUserPushLinstener, SETMainView, MTimerTask.OnTimerListener {
    private static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * NVR channel online flags keyed by serial plus channel number concatenated as a string, for
     * example serial "AB12" and channel 2 give key "AB122". The map is static and concurrent
     * because getNVRIPCInfo writes it from a pool thread while other code may read it.
     */
    public static ConcurrentMap<String, Boolean> mNvrChannelsInfo = new ConcurrentHashMap<>();
    /**
     * Cached single instance handed out by newInstance; onDestroy sets it back to null so the next
     * call builds a new fragment.
     */
    public static CameraFragment Mfragment = null;
    TextView tvBaseTitle;
    ImageView ivBtnHouse;
    ImageView ivBtnMultiScreen;
    ImageView tvBaseRights;
    RelativeLayout baseTitleRlay;
    private TextView tvTip;
    private ImageView ivNoDataImage;
    LinearLayout llRefreshLay;
    SwipeRefreshLayout refreshLay;
    RelativeLayout llNoDataLay;
    RecyclerView devRecycler;
    private LoadingDialog dialog;
    DisplayMetrics displayMetrics;
    private DevListsHelper devListsHelper;
    private UnbindDevHelper unbindDevHelper;
    private FaceBindDeviceHelper bindHelper;
    private ShareInviteUnBindHelper unBindHelper;
    private DoorWakeUpHeper doorWakeUpHeper;

    private CameraFrgAdapter mAdapter;
    private FaceGetGroupHelper faceHelper;
    private DevicesBean mLocalDev;

    private EventAlarmWithTagHelper eventAlarmHelper;
    private AlarmModifyStateHelper modifyStateHelper;
    private UserPushconfigHelper pushCfgHelper;

    private VideoRunable mVideoRunable;
    private DevicesBean localPlayDev;
    /**
     * Task context of the video stream this screen accepts; OnVideoDataByte and OnTaskStatus drop
     * every callback whose context differs from this value.
     */
    private long lVideoTaskContext = 0;
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * Device list shown by the adapter and published to other screens; setDevAdapter clears and
     * refills it on every load. The copy-on-write type lets background link and face-bind loops
     * iterate a snapshot while the UI thread replaces the contents.
     */
    CopyOnWriteArrayList<DevicesBean> cloudDevList = new CopyOnWriteArrayList<>();
    /**
     * Owned devices with no face library, gathered by checkFaceBind and bound to a face group
     * either at once or after onGetFaceGroupSuc; setDevAdapter clears it before each refill.
     */
    CopyOnWriteArrayList<DevicesBean> noBindBankDevList = new CopyOnWriteArrayList<>();
    //dialog
    private CustomDialog nameDialog;

    private SETMainHelper setMainHelper;

    private CoverInfoHelper coverInfoHelper;
    private PlayCloudAlarmDlg cloudAlarmDlg;
    private UserPushEnableDlg pushEnableDlg;
    /**
     * Serials of type 4 devices, owned or shared, passed to getNVRIPCInfo.
     */
    private CopyOnWriteArrayList<String> mNvrSns = new CopyOnWriteArrayList<>();
    /**
     * Serials for the stranger-alarm and cover requests, rebuilt by getStrangerAlarms.
     */
    private CopyOnWriteArrayList<String> mSns = new CopyOnWriteArrayList<>();
    /**
     * Serials of owned devices that are online and not type 2, passed to getDevWifiSignal; shared
     * devices are never added here.
     */
    private CopyOnWriteArrayList<String> mSns1 = new CopyOnWriteArrayList<>();
    /**
     * Selects what onDooorWakeSuc does after a wake request succeeds: 1 opens the ring task
     * screen, 2 the cover screen, 3 settings, 4 a delete prompt.
     */
    private int weakwakeEventType = 0;


    /**
     * Returns the cached fragment when one exists, so repeated calls before onDestroy all yield
     * the same object and its state.
     */
    public static CameraFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new CameraFragment();
        }
        return Mfragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void initView() {
        displayMetrics = DensityUtil.getDisplayMetrics(getActivity());
        LogUtil.i(TAG, "== initView CameraFragment ==");

        tvBaseTitle = thisView.findViewById(R.id.tv_base_title);
        ivBtnHouse = thisView.findViewById(R.id.iv_btn_house);
        ivBtnMultiScreen = thisView.findViewById(R.id.iv_btn_multiScreen);
        tvBaseRights = thisView.findViewById(R.id.iv_base_rights);
        baseTitleRlay = thisView.findViewById(R.id.base_title_rlay);
        tvTip = thisView.findViewById(R.id.tv_center_msg);
        ivNoDataImage = thisView.findViewById(R.id.iv_no_data);
        llRefreshLay = thisView.findViewById(R.id.ll_refresh_lay);
        StatusBarUtil.darkMode(getActivity());
        StatusBarUtil.setPaddingSmart(getContext(), baseTitleRlay);

        refreshLay = thisView.findViewById(R.id.refreshLay);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);

        llNoDataLay = thisView.findViewById(R.id.ll_no_data_lay);
        devRecycler = thisView.findViewById(R.id.dev_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devRecycler.setLayoutManager(layoutManager);
        // The adapter is bound to the cloudDevList object itself, so later refills of that list
        // feed the adapter and are followed by setMData or a data-set refresh.
        mAdapter = new CameraFrgAdapter(getContext(), cloudDevList, R.layout.new_main_item_dev);
        mAdapter.setOnItemClickLinstener(this);
        mAdapter.setOnAlarmClickLinstener(this);
        mAdapter.openLoadAnimation(false);
        devRecycler.setAdapter(mAdapter);

        dialog = new LoadingDialog(getContext());
        dialog.setLoadingAVColor(R.color.title_start);
        // The loading dialog stays up until a list-load callback calls dissZprosgress.
        dialog.show();
    }

    /**
     * Scrolls the list down 74 dp when a tapped item's message area may sit too low. The tapped
     * item's top in pixels is read from its child view, whose index is the adapter position minus
     * the first visible position.
     */
    private void scrollToNextShotDate(int position) {
        LogUtil.i(TAG, "== scrollToNextShotDate ==" + position);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) devRecycler.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Half the span of visible positions; 0 means fewer than two positions separate the first
        // and last visible rows. Example: first 3, last 6 gives (6-3)/2 = 1.
        int offset1 = (lastPosition - firstPosition) / 2;
        int itemHeight = 341;
        int top = devRecycler.getChildAt(position - firstPosition).getTop();

        LogUtil.i(TAG, "=== scrollToNextShotDate offset1 : " + offset1);
        LogUtil.i(TAG, "=== scrollToNextShotDate itemHeight : " + itemHeight);
        LogUtil.i(TAG, "=== scrollToNextShotDate top : " + top);
        // With a span of 0, any positive top triggers the scroll; otherwise the top must exceed
        // 341 px. Example: span 1 and top 400 scrolls, top 300 does not.
        if (offset1 == 0 && top > 0) {
            int offSet = DensityUtil.dip2px(getContext(), 74);
            devRecycler.smoothScrollBy(0, offSet);
        } else if (offset1 != 0 && top > itemHeight) {
            int offSet = DensityUtil.dip2px(getContext(), 74);
            devRecycler.smoothScrollBy(0, offSet);
        }
    }

    private void setRecyclerListener() {
    }


    @Override
    public void onAutoPlay(DevicesBean data) {
    }

    @Override
    public void onDevWifiInfoAction(DevicesBean data, WifiSignBean wifiSignBean) {

        // The flag is cleared before navigating so a second tap cannot open the screen twice;
        // onStop sets it back to true.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(getContext(), DevWifiInfoActivity.class);
            intent.putExtra("devicesBean", data);
            intent.putExtra("wifiSignBean", wifiSignBean);
            startActivity(intent);
        }
    }

    @Override
    public void onGotoOtherShareAction(DevicesBean data) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(getContext(), ShareOtherToMeActivity.class);
            intent.putExtra("shareDev", data);
            startActivity(intent);
        }
    }

    @Override
    public void onSetDevName(DevicesBean data) {
        if (setMainHelper == null) {
            setMainHelper = new SETMainHelper(this);
        }
        nameDialog = new CustomDialog(getActivity(), "", "devName", "", new NewNameBackView() {
            @Override
            public void newNameCallBack(String newName) {
                // An unchanged name only closes the dialog; a new name goes to SETMainHelper, and
                // onReqSetNameSuccess reloads the list.
                if (newName.equals(data.getDev_name())) {
                    nameDialog.dismiss();
                } else {
                    setMainHelper.setNewDevName(data.getSn(), newName);
                }
            }
        });
        nameDialog.show();
        nameDialog.setContent(data.getDev_name());
    }

    @Override
    public void onLongClickAction() {
        VibratorUtil.Vibrate(getActivity(), 200);
        Intent intent = new Intent(getContext(), SortDevActivity.class);
        // The whole current list is passed so the sort screen can reorder it; the sorted order
        // comes back through getSortDevLists on the next load.
        intent.putExtra("cloudDevList", cloudDevList);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }


    protected void cleanTasks() {

    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== initListeners ==");
        // Registration is needed for CameraEventBusAction to receive "refresh"; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        pushCfgHelper = new UserPushconfigHelper(this);
        devListsHelper = new DevListsHelper(this);
        unbindDevHelper = new UnbindDevHelper(this);
        doorWakeUpHeper = new DoorWakeUpHeper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        // These two helpers are built with no view, so their results do not come back to this
        // fragment.
        bindHelper = new FaceBindDeviceHelper(null);
        modifyStateHelper = new AlarmModifyStateHelper(null);
        coverInfoHelper = new CoverInfoHelper(this);

        tvBaseRights.setOnClickListener(this);
        ivBtnHouse.setOnClickListener(this);
        ivBtnMultiScreen.setOnClickListener(this);
        refreshLay.setOnRefreshListener(this);
        tvBaseTitle.setOnClickListener(this);
        llRefreshLay.setOnClickListener(this);
        // The video runnable receives frames from OnVideoDataByte and returns processed frames
        // through onRunableVideoData; onDestroy stops it.
        mVideoRunable = new VideoRunable(this);
        mVideoRunable.startRun();
        // Frames and task states reach this fragment only while it is registered; onDestroy
        // unregisters it.
        MNVideoProcessor.getInstance().register(this);
        // Created here because initLoadDate and OnTimerRun use it to poll the P2P connection
        // status.
        mTimerTask = new MTimerTask(this);

    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== initData ==");
    }

    @Override
    protected void initLoadDate() {
        // When the P2P status is not 1, a pool thread checks again. If it is still not ready, the
        // timer polls through OnTimerRun and message 2000 is queued as a 2-second fallback.
        // Whichever comes first loads the list and push config and cancels the other: OnTimerRun
        // removes message 2000, and the handler's 2000 branch stops the timer.
        if (MNJni.GetP2pConnectionStatus() != 1) {
            LogUtil.i(TAG, "==  MNJni.GetP2pConnectionStatus() != 1");
            cachedThreadPool.execute(() -> {
                try {
                    int i1 = MNJni.GetP2pConnectionStatus();
                    LogUtil.i(TAG, "==  MNJni.GetP2pConnectionStatus() != 1..." + i1);
                    if (i1 != 1) {
                        mTimerTask.postDelayed(10, 0);
                        myHandler.sendEmptyMessageDelayed(2000, 2000);
                    } else {
                        myHandler.post(() -> {
                            devListsHelper.getSortDevLists();
                            pushCfgHelper.getPushConfig();
                        });
                    }
                } catch (Exception e) {
                    myHandler.post(() -> {
                        devListsHelper.getSortDevLists();
                        pushCfgHelper.getPushConfig();
                    });
                }
            });

        } else {
            devListsHelper.getSortDevLists();
            pushCfgHelper.getPushConfig();
        }
        LogUtil.i(TAG, "== initLoadDate ==");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "=DDDDDDD= onPause ==");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "=DDDDDDD= onResume ==");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "=DDDDDDD= onDestroyView ==");
    }


    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "=DDDDDDD= onViewResume ==");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CameraEventBusAction(String action) {
        // Only the exact string "refresh" triggers a reload with the loading dialog; other string
        // events posted on the bus are ignored.
        if ("refresh".equals(action)) {
            loadDevList();
        }
    }

    private void gotoFourGH5(DevicesBean data) {
        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
        intent.putExtra("device_id", data.getId());
        intent.putExtra("device", data);
        intent.putExtra("isFourG", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_rights:
                Intent intent = new Intent(getActivity(), AddQRcodeActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_btn_house:
                if (pushEnableDlg == null) {
                    pushEnableDlg = new UserPushEnableDlg(getContext());
                    pushEnableDlg.setOnUserPushLinstener(this);
                }
                // The button's tag holds the current push mode; the dialog opens with 1 when it is
                // "push_true" and 0 otherwise, including when no tag is set yet.
                pushEnableDlg.showDlg("push_true".equals(ivBtnHouse.getTag()) ? 1 : 0);
                break;
            case R.id.iv_btn_multiScreen:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The multi-screen view reads the device list from CloudDateHolder rather than
                    // from the intent.
                    CloudDateHolder.getInstance().setData("DevLists", cloudDevList);
                    Intent intent1 = new Intent(getContext(), MultiScreenVActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_refresh_lay:
                if (devListsHelper != null) {
                    dialog.show();
                    devListsHelper.getSortDevLists();
                }
                break;
            default:
                break;
        }
    }

    private int LOAD_DEV_TYPE = -1;


    /**
     * Splits a fresh load into the displayed list and the serial lists for background queries,
     * updates the empty or list layout, then starts device links and face binding. Called on the
     * UI thread from the list callbacks, after both input lists may be null.
     */
    public void setDevAdapter(List<DevicesBean> cloudDevices, List<DevicesBean> shareDevices) {
        cloudDevList.clear();
        // Other screens find the account's devices through CloudDateHolder.
        CloudDateHolder.getInstance().setData("DevLists", cloudDevList);
        mNvrSns.clear();
        mSns1.clear();
        if (cloudDevices != null) {
            for (DevicesBean dev : cloudDevices) {
                // Type 3 devices are never shown, but they can still be counted for Wi‑Fi or NVR
                // queries below.
                if (dev.getType() != 3) {
                    cloudDevList.add(dev);
                }
                // Owned devices only: online and not type 2 qualifies a serial for the Wi‑Fi
                // signal query.
                if (dev.getOnline() != 0 && dev.getType() != 2) {
                    mSns1.add(dev.getSn());
                }

                // Type 4 serials from both lists go to getNVRIPCInfo.
                if (dev.getType() == 4) {
                    mNvrSns.add(dev.getSn());
                }
            }
        }

        if (shareDevices != null) {
            for (DevicesBean dev : shareDevices) {
                if (dev.getType() != 3) {
                    cloudDevList.add(dev);
                }

                if (dev.getType() == 4) {
                    mNvrSns.add(dev.getSn());
                }
            }
        }


        // The multi-screen button needs at least two listed devices; with 0 or 1 it is hidden.
        if (cloudDevList.size() >= 2) {
            ivBtnMultiScreen.setVisibility(View.VISIBLE);
        } else {
            ivBtnMultiScreen.setVisibility(View.GONE);
        }

        // Every listed device gets its version type set in the native layer before any link
        // starts: false for type 10, true for all others.
        for (DevicesBean dev : cloudDevList) {
            if (dev.getType() == 10) {
                MNJni.SetDeviceVersionType(dev.getSn(), false);
            } else {
                MNJni.SetDeviceVersionType(dev.getSn(), true);
            }
        }

        // isRunning stays true from the start of a Wi‑Fi query until 5 s after it finishes, so
        // loads during that window skip both the Wi‑Fi and the NVR queries.
        if (!isRunning) {
            getDevWifiSignal(mSns1);
            getNVRIPCInfo(mNvrSns);
        }


        // An empty result shows the blank-equipment page with the cloud-empty tip, and no links or
        // face binding are started.
        if (cloudDevList.size() == 0) {
            LogUtil.i(TAG, "mAllDevices.size() == 0");
            devRecycler.setVisibility(View.GONE);
            llNoDataLay.setVisibility(View.VISIBLE);
            tvTip.setText(getString(R.string.cloud_empty_tip));
            tvTip.setVisibility(View.VISIBLE);
            ivNoDataImage.setImageResource(R.mipmap.blank_img_equipment);
            ivNoDataImage.setVisibility(View.VISIBLE);
        } else {
            // Cleared here so checkFaceBind, which only appends, does not bind the same device
            // twice across reloads.
            noBindBankDevList.clear();
            if (llNoDataLay != null) {
                if (llNoDataLay.getVisibility() != View.GONE)
                    llNoDataLay.setVisibility(View.GONE);
                if (devRecycler.getVisibility() != View.VISIBLE)
                    devRecycler.setVisibility(View.VISIBLE);

                mAdapter.setMData(cloudDevList);
                // Links are skipped while the pull-to-refresh spinner is showing. Otherwise one
                // thread links each non-type-2 device in list order and waits 200 ms after every
                // entry, type 2 included; 5 devices take about 1 s.
                if (!refreshLay.isRefreshing()) {
                    new Thread(() -> {
                        for (DevicesBean linkDev : cloudDevList) {
                            if (linkDev.getType() != 2) {
                                boolean isShareDev;
                                // Any non-zero authority marks the device as shared for the link
                                // call; 0 means owned.
                                if (linkDev.getAuthority() != 0) {
                                    isShareDev = true;
                                } else {
                                    isShareDev = false;
                                }
                                StartdevLive.goLink(linkDev.getSn(), isShareDev);

                            }
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
                // Face binding is skipped while HomeActivity.devType is 2 or 5; onShareAction is
                // one place that sets that value.
                if (HomeActivity.devType != 2 && HomeActivity.devType != 5)
                    checkFaceBind();
            }

        }
    }

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * For each serial, asks the native layer for base info, parses it as WifiSignBean, and stores
     * the raw JSON in the "device_wifi_signal" preferences under the serial. Empty replies and
     * parse failures are skipped per serial. isRunning is set before the pool task starts, so
     * setDevAdapter will not start a second query.
     */
    public void getDevWifiSignal(List<String> cloudDevSn) {
        isRunning = true;
        cachedThreadPool.execute(() -> {
            for (String sn : cloudDevSn) {
                String s = MNJni.GetDeviceBaseInfo(sn, 10);
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                final String devInfoStr = s.trim();
                LogUtil.i(TAG, "devInfoStr : " + devInfoStr + sn);
                try {
                    WifiSignBean wifiSignBean = new Gson().fromJson(devInfoStr, WifiSignBean.class);
                    // Only replies with result true and non-null params are stored; other replies
                    // leave the previously stored value for that serial.
                    if (wifiSignBean != null && wifiSignBean.isResult() && wifiSignBean.getParams() != null) {
                        SharedPreferUtils.write("device_wifi_signal", sn, devInfoStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After a 5-second delay on the main thread, the guard is released and the adapter is
            // redrawn so it can show the newly stored values.
            myHandler.postDelayed(() -> {
                isRunning = false;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }, 5000);
        });
    }

    /**
     * Builds the serial list for alarm and cover requests. Nothing happens when HomeActivity has
     * no instance.
     */
    public void getStrangerAlarms(List<DevicesBean> myDevices, List<DevicesBean> shareDevices) {
        if (HomeActivity.getInstance() != null) {
            mSns.clear();
            if (myDevices != null) {
                for (DevicesBean device : myDevices) {
                    if (device.getType() != 3) {
                        mSns.add(device.getSn());
                    }
                }
            }
            if (shareDevices != null) {
                for (DevicesBean device : shareDevices) {
                    // Shared devices count only when their authority grants cloud alarm access;
                    // owned devices only need to be other than type 3.
                    if (device.getType() != 3 && AuthorityManager.hadCloudAlarmAuthority(device.getAuthority())) {
                        mSns.add(device.getSn());
                    }
                }
            }
            // lSns is the list passed on to HomeActivity and CoverInfoHelper, refilled from mSns
            // on each call.
            lSns.clear();
            lSns.addAll(mSns);
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().getMathAlarms(lSns);
            }
            // The cover request is skipped for an empty serial list; its result arrives in
            // onGetCoverInfoSuc.
            if (lSns.size() > 0 && coverInfoHelper != null) {
                coverInfoHelper.getCoverInfo(lSns);
            }
        }
    }

    /**
     * Requests alarms for one device over a window reaching back the device's alarm storage days.
     * A new helper is built on each call and tagged with the serial and refresh flag, which return
     * in onGetAlarmsSuc and onGetAlarmsFailed.
     */
    public void getAlarmBySn(DevicesBean device, boolean refresh) {
        eventAlarmHelper = new EventAlarmWithTagHelper(this, device.getSn(), refresh);
        long alarmStartTime = LocalVariable.getDateBefore(new Date(), device.getAlarm_storage_days()).getTime();
        long alarmEndTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        List<DynamicTypeBean.DynamicType> typeBeans = DynamicTypeBean.getDynamicList(device.getType());

        ArrayList<AlarmTypeBean> alarmsTypes = new ArrayList<>();
        for (DynamicTypeBean.DynamicType dynType : typeBeans) {
            // Dynamic types whose alarm type is -1 are left out of the requested alarm types.
            if (dynType.getAlarmType() != -1) {
                AlarmTypeBean typeBean = new AlarmTypeBean();
                typeBean.setAlarmType(dynType.getAlarmType());
                typeBean.setSubAlarmType(dynType.getSubAlarmType());
                alarmsTypes.add(typeBean);
            }
        }
        eventAlarmHelper.getNewAlarmData(device.getSn(), alarmStartTime, alarmEndTime, alarmsTypes, null, 0, 20);
    }

    /**
     * Appends owned devices (authority 0) with a null or empty face library to noBindBankDevList,
     * then binds them. A cached group list with exactly one group binds at once; any other cached
     * state asks the server for the groups.
     */
    public void checkFaceBind() {
        for (int i = 0; i < cloudDevList.size(); i++) {
            DevicesBean devicesBean = cloudDevList.get(i);
            if (devicesBean.getAuthority() == 0) {
                if (devicesBean.getFacelib() == null || "".equals(devicesBean.getFacelib())) {
                    noBindBankDevList.add(devicesBean);
                }
            }
        }
        if (noBindBankDevList.size() > 0) {
            FaceGroupsBean groupsBean = FaceGroupsBean.readSerializableObject();
            // With exactly one cached group, its id is kept in mFaceGroupId and every unbound
            // device is bound to it; no network group request is made.
            if (groupsBean != null && groupsBean.getGroups() != null && groupsBean.getGroups().size() == 1) {
                mFaceGroupId = groupsBean.getGroups().get(0).getGroup_id();
                for (DevicesBean lDevice : noBindBankDevList) {
                    bindHelper.faceBindDevice(mFaceGroupId, lDevice.getId(), 0);
                }
            } else {
                String lastTime = SharedPreferUtils.read("FaceGetGroupHelper", "last_req_time", "");
                long currentTime = System.currentTimeMillis();
                // Group requests are throttled to one per 5 minutes (300000 ms) by a stored
                // timestamp. Example: stored 1000000 and now 1200000 gives 200000, which is under
                // the limit, so the method returns without a request.
                if (!"".equals(lastTime)) {
                    long l_lastTime = Long.parseLong(lastTime);
                    if (currentTime - l_lastTime < 5 * 60 * 1000) {
                        return;
                    }
                }
                // The timestamp is stored before the request is sent, so a failed request still
                // counts toward the 5-minute wait.
                SharedPreferUtils.write("FaceGetGroupHelper", "last_req_time", "" + currentTime);
                if (faceHelper == null) {
                    faceHelper = new FaceGetGroupHelper(this);
                }
                faceHelper.getFaceGroupList(null, 3);
            }
        }
    }

    /**
     * Ends both progress indicators; the loading dialog is dismissed only while the fragment is
     * attached to an activity.
     */
    private void dissZprosgress() {
        if (dialog != null && getActivity() != null) {
            dialog.dismiss();
        }
        if (refreshLay != null && refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
    }

    @Override
    public void onDelDevSucc(BaseBean result, String sn) {
        if (result != null) {
            dissZprosgress();
            // 2000 means the delete succeeded, so the device gets the message-tunnel request below
            // and the list reloads. 3000, 3001 and 5000 show the failure toast, and any other code
            // shows nothing.
            switch (result.getCode()) {
                case 2000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    MNJni.RequestWithMsgTunnel(sn, getDelDevice);
                    Constants.deviceisNoExist = true;
                    onRefresh();
                    break;
                case 3000:
                case 3001:
                case 5000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * JSON-RPC multicall sent to a device through the message tunnel right after the server
     * confirms its deletion; it calls configManager.restore naming WLan.
     */
    String getDelDevice = "{\"method\":\"system.multicall\",\"params\":[{\"id\":152,\"method\":\"configManager.restore\",\"params\":{\"names\":[\"WLan\"],\"options\":null}}],\"id\":65}";

    @Override
    public void onDelDevError(String msg) {
        dissZprosgress();
        ToastUtils.MyToast(msg);
    }

    /**
     * Releases every helper that was created, stops the timer and video runnable, and detaches
     * from the video processor and EventBus, so no callback reaches this fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (devListsHelper != null) {
            devListsHelper.onDestory();
        }
        if (unbindDevHelper != null) {
            unbindDevHelper.onDestory();
        }
        if (faceHelper != null) {
            faceHelper.onDestory();
        }
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.onDestory();
        }
        if (bindHelper != null) {
            bindHelper.onDestory();
        }
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }
        if (coverInfoHelper != null) {
            coverInfoHelper.onDestory();
        }
        if (pushCfgHelper != null) {
            pushCfgHelper.onDestory();
        }
        if (setMainHelper != null) {
            setMainHelper.onDestory();
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        MNVideoProcessor.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }
        // Clearing the cached instance makes newInstance build a fresh fragment next time.
        Mfragment = null;
    }

    private String mFaceGroupId = "";

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean faceBean) {
        if (faceBean != null && faceBean.getGroups() != null && faceBean.getGroups().size() != 0) {
            if (faceBean.getGroups().size() == 1) {
                GroupsBean lGroupbean = faceBean.getGroups().get(0);
                for (DevicesBean lDevice : noBindBankDevList) {
                    bindHelper.faceBindDevice(lGroupbean.getGroup_id(), lDevice.getId(), 0);
                }
            }
        }

    }

    @Override
    public void onGetFaceGroupFailed(String msg) {
        dissZprosgress();
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        devListsHelper.getSortDevLists();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));

    }

    /**
     * Guards against overlapping wake requests: it is false while a doorbell wake is pending and
     * is set back to true on success or failure, so taps in between are ignored.
     */
    private boolean weakUpResult = true;

    @Override
    public void onDooorWakeSuc() {
        weakUpResult = true;
        LogUtil.i(TAG, "onDooorWakeSuc");
        if (weakwakeEventType == 1) {
            Intent intent = new Intent(getActivity(), RingPlayTaskActivity.class);
            intent.putExtra("device_info", mLocalDev);
            startActivityForResult(intent, 1000);
        } else if (weakwakeEventType == 2) {
            String sn = mLocalDev.getSn();
            Intent intent = new Intent(getActivity(),
                    DevSetCoverActivity.class);
            intent.putExtra("sn", sn);
            intent.putExtra("url", mLocalDev.getLogo());
            startActivity(intent);
        } else if (weakwakeEventType == 3) {
            Intent intent = new Intent(getActivity(), DevSetMainActivity.class);
            intent.putExtra("newDevice", mLocalDev);
            startActivity(intent);
        } else if (weakwakeEventType == 4) {
            new RuleAlertDialog(getActivity()).builder().setCancelable(false).setTitle(getString(R.string.delete_dev))
                    .setMsg(getString(R.string.delete_ask))
                    .setPositiveButton(getString(R.string.label_ok), view -> {
                        dialog.show();
                        unbindDevHelper.unBindDEv(mLocalDev.getSn());
                    })
                    .setNegativeButton(getString(R.string.label_cancel), null).show();
        }

    }

    @Override
    public void onDoorWakeFailed(String msg) {
        weakUpResult = true;
        ToastUtils.MyToast(getString(R.string.door_weakup_failed));
    }

    @Override
    public void onSuccDevListsData(DevListsBean result) {
        if (result != null) {
            List<DevicesBean> myDevices = result.getMyDevices();
            List<DevicesBean> shareDevices = result.getShareDevices();
            setDevAdapter(myDevices, shareDevices);
            getStrangerAlarms(myDevices, shareDevices);
        }
        dissZprosgress();
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean result) {
        if (result != null) {
            setDevAdapter(result.getDevices(), null);
            getStrangerAlarms(result.getDevices(), null);

        }
        dissZprosgress();
    }

    @Override
    public void onErrorDevListsData(String msg) {
        if (mAdapter.getItemCount() == 0) {
            devRecycler.setVisibility(View.GONE);
            llNoDataLay.setVisibility(View.VISIBLE);
            ivNoDataImage.setImageResource(R.mipmap.blank_img_network);
            ivNoDataImage.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(getString(R.string.devmanager_reload));
        } else if (!"3000".equals(msg)) {
            ToastUtils.MyToast(getString(R.string.net_err));
        }
        dissZprosgress();
    }


    @Override
    public void onRefresh() {
        if (devListsHelper == null) {
            devListsHelper = new DevListsHelper(this);
        }
        devListsHelper.getSortDevLists();
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshDev(false);
        }
    }

    /**
     * Reload with the loading dialog, also asking HomeActivity to refresh its devices; used for
     * the EventBus "refresh" event.
     */
    public void loadDevList() {
        if (devListsHelper == null) {
            devListsHelper = new DevListsHelper(this);
        }
        if (devListsHelper != null) {
            if (dialog != null) {
                dialog.show();
            }
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refreshDev(false);
            }
            devListsHelper.getSortDevLists();
        }
    }

    public void notifyDataChanged() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onLiveAction(DevicesBean device) {
        LogUtil.i(TAG, "=== onLiveAction ==" + device.getDev_name() + " : " + device.getType());
        // Types other than 2, 3 and 11 open live play with the cached snapshot stored under the
        // serial in "cutoPic". Type 3 matches no branch, so tapping it does nothing.
        if (device.getType() != 2 && device.getType() != 3 && device.getType() != 11) {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(getContext(), LivePlayActivity.class);
                intent.putExtra("device_info", device);
                intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", device.getSn(), ""));
                startActivity(intent);
            }
        } else if (device.getType() == 11) { //传感器不播放视频
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(getContext(), SensorActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        } else if ((device.getType() == 2) && weakUpResult) { //视频门铃，播放视频
            mLocalDev = device;
            weakwakeEventType = 1;
            weakUpResult = false;
            doorWakeUpHeper.setDoorWakeUpData(device.getSn());
        }
    }

    @Override
    public void onStop() {
        // Re-arms the tap guards when another screen covers this one, so navigation works again on
        // return.
        Constants.ISCLICK = true;
        Constants.isClickScan = false;
        super.onStop();
    }

    @Override
    public void onShareAction(DevicesBean device) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            // The shared device type is set before navigating; setDevAdapter reads the same value
            // to decide whether to run face binding.
            HomeActivity.devType = device.getType();
            Intent nIn = new Intent(getContext(), ShareMeToFriendsActivity.class);
            nIn.putExtra("devicesBean", device);
            startActivity(nIn);
        }
    }

    @Override
    public void onShowMsgAction(DevicesBean device, int position) {
        scrollToNextShotDate(position);
    }

    @Override
    public void onCloudStorageAction(DevicesBean device) {
        // Types 5 and 13 open the web shop page with isFourG set; every other type opens the cloud
        // storage settings.
        if (device.getType() == 5 || device.getType() == 13) {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                intent.putExtra("device_id", device.getId());
                intent.putExtra("device", device);
                intent.putExtra("isFourG", true);
                startActivity(intent);
            }
        } else {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(getActivity(), DevSetCloudActivity.class);
                intent.putExtra("deviceData", device);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onMoreSetAction(DevicesBean device) {
        if (getActivity() != null) {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                // Devices that use the newer interface open DevSetMainActivity; all others open
                // the older settings screen.
                if (device.useCttInterface()) {
                    Intent intent = new Intent(getActivity(), DevSetMainActivity.class);
                    intent.putExtra("newDevice", device);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Old_DevSetMainActivity.class);
                    intent.putExtra("newDevice", device);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onAlarmClick(AlarmsBean alarm) {
        // The alarm's state is set to 1 before playback starts; a detached fragment only sends the
        // state change and shows no dialog.
        modifyStateHelper.modifyState(alarm.getAlarmId(), 1);
        if (getContext() != null) {
            cloudAlarmDlg = new PlayCloudAlarmDlg(getContext());
            cloudAlarmDlg.showAlarmPlay(alarm);
        }
    }

    @Override
    public void onGetAlarmsFailed(String msg, String tag, boolean mRefresh) {
        LogUtil.i(TAG, "onGetAlarmsFailed tag : " + tag);
        if (mRefresh) {
            if (mAdapter != null) {
                mAdapter.searchFinished(tag, null);
            }
        }
    }

    @Override
    public void onGetAlarmsSuc(List<AlarmsBean> alarms, String tag, boolean mRefresh) {
        if (mRefresh) {
            if (mAdapter != null) {
                LogUtil.i(TAG, "CameraFrgAdapter notifyDataSetChanged()");
                mAdapter.searchFinished(tag, alarms);
            }
        }
    }

    @Override
    public void OnVideoDataByte(long lTaskContext, int nChannelId, long userdata, int dataType, byte[] data,
                                int nDataLen, byte[] y, byte[] u, byte[] v, int nWidth, int nHeight, int nYStride,
                                int nUStride, int nVStride, int nFps, int nSliceType, int nYear, int nMonth,
                                int nDay, int nHour, int nMinute, int nSecond, long lNetworkFlowPerSecond,
                                long lTotalFlow) {

        // Only frames for the accepted task context are forwarded, and only while a play device is
        // set; all others are dropped.
        if (lTaskContext == lVideoTaskContext) {
            if (mVideoRunable != null && localPlayDev != null) {
                // The Y, U and V arrays are wrapped rather than copied, so the runnable reads the
                // same arrays passed in by the processor.
                mVideoRunable.writeVideo(lTaskContext, nChannelId, userdata, dataType, data, nDataLen, ByteBuffer.wrap(y),
                        ByteBuffer.wrap(u), ByteBuffer.wrap(v), nWidth, nHeight, nYStride, nUStride, nVStride, nFps,
                        nSliceType, nYear, nMonth, nDay, nHour, nMinute, nSecond, lNetworkFlowPerSecond, lTotalFlow);
            }
        }
    }

    @Override
    public void onRunableVideoData(VideoBean videoBean) {
        if (mAdapter != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mAdapter.setSurfaceViewData(videoBean));
        }
    }

    @Override
    public void OnAudioDataByte(long lTaskContext, int nChannelId, long userdata, byte[] InData, int nDataLen,
                                int nEncodeType) {
    }

    @Override
    public void OnTaskStatus(long lTaskContext, long userdata, int nTaskStatus, float fProgress) {
        // The status is handled on the main thread because the offline and connect-failed branches
        // update the adapter's views.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) {
                    // The native status code is compared with the ordinal of each status enum
                    // value, so the codes follow the enum's declaration order.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
                        LogUtil.i(TAG, "\u51c6\u5907\u5c31\u7eea...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "\u6b63\u5728\u83b7\u53d6\u89c6\u9891...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        LogUtil.i(TAG, "\u6b63\u5728\u64ad\u653e\u89c6\u9891...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "\u89c6\u9891\u64ad\u653e\u7ed3\u675f\u5566");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "\u4efb\u52a1\u5df2\u9500\u6bc1...");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                        LogUtil.i(TAG, "\u8bbe\u5907\u4e0d\u5728\u7ebf...");
                        mAdapter.setPlayDevOffline();
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        LogUtil.i(TAG, "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5...");
                        mAdapter.setPlayDevConnectFail();
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        LogUtil.i(TAG, "\u6682\u505c");
                    } else {
                        LogUtil.i(TAG, "\u5176\u4ed6\u4efb\u52a1\u7c7b\u578b" + nTaskStatus);
                    }
                }
            }
        });
    }

    @Override
    public void OnSessionCtrl(long lTaskContext, int nChannelId, int eSessionCtrlType, String data, int nlen) {
    }

    @Override
    public void onGetCoverInfoSuc(CoverStoreBean cstoreBean) {
        SharedPreferUtils.write("CoverStoreBean" + Constants.userid, "coverStoreBean", new Gson().toJson(cstoreBean));
        mAdapter.setCoverStore(cstoreBean);

    }

    @Override
    public void onGetCoverInfoFailed(String msg) {

    }

    @Override
    public void onSetPushConfigSuc() {
        // The mode requested in onUserPushEnable is applied to the button only after the server
        // confirms it, and the new tag is persisted as the fallback for onGetPushConfigFailed.
        if (lPushEnable) {
            ivBtnHouse.setTag("push_true");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_outside);
        } else {
            ivBtnHouse.setTag("push_false");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_house);
        }
        SharedPreferUtils.write("homepage", "user_push_model", (String) ivBtnHouse.getTag());
        dissZprosgress();
    }

    @Override
    public void onSetPushConfigFailed(String msg) {
        dissZprosgress();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetPushConfigSuc(UserPushconfigBean response) {
        // A push enable value of 0 selects the house icon and "push_false"; any other value
        // selects the outside icon and "push_true".
        int pushEnable = response.getPushconfig().getPushenable();
        if (pushEnable == 0) {
            lPushEnable = false;
            ivBtnHouse.setTag("push_false");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_house);
        } else {
            lPushEnable = true;
            ivBtnHouse.setTag("push_true");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_outside);
        }
        SharedPreferUtils.write("homepage", "user_push_model", (String) ivBtnHouse.getTag());
    }

    @Override
    public void onGetPushConfigFailed(String message) {
        // Without a server reply, the last persisted mode is used; if nothing was stored yet, it
        // falls back to "push_true".
        String pushEnable = SharedPreferUtils.read("homepage", "user_push_model", "push_true");
        if ("push_true".equals(pushEnable)) {
            ivBtnHouse.setTag("push_true");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_outside);
        } else {
            ivBtnHouse.setTag("push_false");
            ivBtnHouse.setImageResource(R.mipmap.nav_btn_house);
        }
    }

    //刷新APP模式状态
    public void onRefreshPushEnable() {
        if (pushCfgHelper != null) {
            pushCfgHelper.getPushConfig();
        }
    }

    boolean lPushEnable = true;

    @Override
    public void onUserPushEnable(boolean enable) {
        if (dialog != null && getActivity() != null) {
            dialog.show();
        }
        if (enable) {
            lPushEnable = true;
            pushCfgHelper.setPushConfig(1, 0, null);
        } else {
            lPushEnable = false;
            pushCfgHelper.setPushConfig(0, 0, null);
        }
    }

    @Override
    public void onReqSetMameError(String message) {
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onReqSetNameSuccess(BaseBean response) {
        onRefresh();
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean result) {

    }

    @Override
    public void onErrorFirmVersion(String msg) {

    }

    @Override
    public void OnTimerRun() {
        int i1 = MNJni.GetP2pConnectionStatus();
        LogUtil.i(TAG, "==  MNJni.GetP2pConnectionStatus() != 1 OnTimerRun..." + i1);
        if (i1 == 1) {
            if (mTimerTask != null) {
                mTimerTask.stopPostDelay();
            }
            // Removing message 2000 stops the handler's fallback from loading the list a second
            // time.
            myHandler.removeMessages(2000);
            devListsHelper.getSortDevLists();
            pushCfgHelper.getPushConfig();
            LogUtil.i(TAG, "==  MNJni.GetP2pConnectionStatus() i1 == 1 OnTimerRun...");
        }
    }

    @Override
    public void OnTimerFinished() {

    }

    /**
     * Requests the camera permission and opens the QR scanner when it is granted. On denial, each
     * denied permission is sorted into the shared always-denied list or the can-ask-again list,
     * and one matching dialog is shown.
     */
    public void getPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(permissions -> {
                    // isClickScan keeps repeated grants from opening the scanner twice; onStop
                    // resets it.
                    if (!Constants.isClickScan) {
                        Constants.isClickScan = true;
                        Intent intent = new Intent(getActivity(), AddQRcodeActivity.class);
                        startActivity(intent);
                    }
                })
                .onDenied(permissions -> {
                    if (PermissionUtil.refusedPers.size() > 0) {
                        PermissionUtil.refusedPers.clear();
                    }

                    if (PermissionUtil.caterPers.size() > 0) {
                        PermissionUtil.caterPers.clear();
                    }

                    // Both shared lists are cleared first, so they describe only this denial.
                    for (String per : permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(this, per)) {
                            PermissionUtil.refusedPers.add(per);
                        } else {
                            PermissionUtil.caterPers.add(per);
                        }
                    }

                    // Permissions that can still be asked take priority: that dialog's authorize
                    // button calls getPermission again. Only when every denied permission is
                    // permanently denied does the dialog offer the system settings instead.
                    if (PermissionUtil.caterPers.size() > 0) {
                        new RuleAlertDialog(getActivity()).builder().setCancelable(false).setTitle(null)
                                .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n"
                                        + PermissionUtil.transformText(getActivity(), PermissionUtil.caterPers))
                                .setPositiveButton(getString(R.string.authorize_now), view -> getPermission())
                                .setNegativeButton(getString(R.string.next_time_say), null)
                                .show();
                    } else if (PermissionUtil.refusedPers.size() > 0) {
                        new RuleAlertDialog(getActivity()).builder().setCancelable(false).setTitle(null)
                                .setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) + getString(R.string.permission_refused_tip2) + "\r\n"
                                        + PermissionUtil.transformText(getActivity(), PermissionUtil.refusedPers))
                                .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                    PermissionUtil.toPermissionSetting(getActivity());
                                })
                                .setNegativeButton(getString(R.string.next_time_say), null)
                                .show();
                    }
                }).start();
    }


    /**
     * Holds the fragment through a weak reference, so queued messages do not keep a destroyed
     * fragment alive; messages arriving after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CameraFragment> mActivity;

        public MyHandler(CameraFragment activity) {
            mActivity = new WeakReference<CameraFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraFragment activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 1) {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                    ToastUtils.MyToastCenter(activity.getString(R.string.settings_failed));
                } else if (msg.what == 2000) {
                    activity.mTimerTask.stopPostDelay();
                    activity.devListsHelper.getSortDevLists();
                    activity.pushCfgHelper.getPushConfig();
                    LogUtil.i(TAG, "==  MNJni.GetP2pConnectionStatus() != 1..2000...");
                } else {
                    activity.notifyDataChanged();
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Guard for the Wi‑Fi query, read and written only through setDevAdapter and getDevWifiSignal.
     */
    private boolean isRunning = false;
    ArrayList<String> lSns = new ArrayList<>();
    private MTimerTask mTimerTask;
    MyHandler myHandler = new MyHandler(this);

    /**
     * On a pool thread, queries each NVR serial for its channels and records each channel's online
     * flag in mNvrChannelsInfo. A parse exception stops the loop, leaving the remaining serials
     * unqueried for this run.
     */
    private void getNVRIPCInfo(CopyOnWriteArrayList<String> mNvrSns) {
        cachedThreadPool.execute(() -> {
            try {
                for (String sn : mNvrSns) {
                    NVRIPCInfoBean option = null;
                    String optionsResult = MNJni.GetNVRIPCInfo(sn, 10);
                    if (!TextUtils.isEmpty(optionsResult)) {
                        LogUtil.i(TAG, "获取NVR前端设备名字和在线状态 : " + sn + " | " + optionsResult.trim());
                        option = new Gson().fromJson(optionsResult.trim(), NVRIPCInfoBean.class);
                    }

                    if (option != null) {
                        // On success, each returned channel is stored with its own result flag, so
                        // channels missing from the reply keep their earlier entries.
                        if (option.isResult()) {
                            for (NVRIPCInfoBean.ChannelBean channelBean : option.getParams()) {
                                if (channelBean.isResult()) {
                                    mNvrChannelsInfo.put(sn + channelBean.getChannel(), true);
                                } else {
                                    mNvrChannelsInfo.put(sn + channelBean.getChannel(), false);
                                }
                            }
                        } else {
                            // A failed reply with code 415 marks channels 0 to 3 offline, for
                            // example keys "AB120" through "AB123" for serial "AB12"; any other
                            // failure code leaves the map unchanged.
                            if (option.getCode() == 415) {
                                for (int i = 0; i < 4; i++) {
                                    mNvrChannelsInfo.put(sn + i, false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}

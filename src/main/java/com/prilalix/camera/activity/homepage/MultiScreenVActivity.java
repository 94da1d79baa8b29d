/*
 * Shows up to four live video windows and a sliding horizontal bar that lists every playable
 * device channel. The user can put a chosen channel into the selected window, swap two windows,
 * enlarge one window to fill the screen and go back. onCreate runs initData, which flattens the
 * shared device list into per-channel entries and sizes the bar, then initView, which restores or
 * builds the window order and starts each stream. Stream release runs on a thread pool, while
 * restarting, UI updates and message 100 run on the main thread through MyHandler.
 * isSwitchFinished, showDevBarFinished and mAreaId are the state those paths share.
 */
package com.prilalix.camera.activity.homepage;

import RENVERA.MNJni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.config.bean.NVRIPCInfoBean;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.adapter.MultiDevAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.MultiScreenSortDevBean;
import com.prilalix.camera.fragment.CameraFragment;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.TranslateUtil;
import com.prilalix.player.MNNvrControlLinstener;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Receives the window click callbacks (onSingleClick, onDoubleClick) and the adapter's item
 * clicks. The four PrilaLixPlayControl windows are numbered 1 to 4 throughout, matching mAreaId.
 */
public class MultiScreenVActivity extends AppCompatActivity implements MNNvrControlLinstener, MultiDevAdapter.OnItemClickListener {
    private String TAG = MultiScreenVActivity.class.getSimpleName();
    @Bind(R.id.mn_play_control_1)
    PrilaLixPlayControl mnPlayControl1;
    @Bind(R.id.mn_play_control_2)
    PrilaLixPlayControl mnPlayControl2;
    @Bind(R.id.mn_play_control_3)
    PrilaLixPlayControl mnPlayControl3;
    @Bind(R.id.mn_play_control_4)
    PrilaLixPlayControl mnPlayControl4;
    @Bind(R.id.rl_more_dev_lay)
    RelativeLayout rlMoreDevLay;
    @Bind(R.id.parent_lay)
    RelativeLayout parentLay;
    @Bind(R.id.rl_channel_1)
    RelativeLayout rlChannel1;
    @Bind(R.id.rl_channel_2)
    RelativeLayout rlChannel2;
    @Bind(R.id.rl_channel_3)
    RelativeLayout rlChannel3;
    @Bind(R.id.rl_channel_4)
    RelativeLayout rlChannel4;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.h_view_line)
    View hViewLine;
    @Bind(R.id.v_view_line)
    View vViewLine;
    @Bind(R.id.iv_shrink)
    ImageView ivShrink;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;
    @Bind(R.id.m_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.fl_main_lay)
    FrameLayout flMainLay;
    @Bind(R.id.tv_dev_name_1)
    TextView tvDevName1;
    @Bind(R.id.tv_dev_name_2)
    TextView tvDevName2;
    @Bind(R.id.tv_dev_name_3)
    TextView tvDevName3;
    @Bind(R.id.tv_dev_name_4)
    TextView tvDevName4;

    /**
     * Entries shown in the bar: one per channel 0 to 3 for each type-4 device, and, for every
     * other type except 3 and 11, the device itself with channel 0.
     */
    private ArrayList<DevicesBean> cloudDevList = new ArrayList<>();
    /**
     * Startup window order, where index i is played in window i + 1. It is filled once in initView
     * and not changed by later switches, so its size stays the number of windows filled at start.
     */
    private List<MultiScreenSortDevBean.SortlistBean> sortPlayDevlist = new ArrayList<>();
    /**
     * Runs work kept off the main thread: the releaseTask calls and the MNJni query in
     * getNVRIPCInfo.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private MyHandler myHandler = new MyHandler(this);
    private MultiDevAdapter devAdapter;
    private ViewTreeObserver mVto;
    private int screenWidth = 0; //屏幕宽度
    private int screenHeight = 0; //屏幕高度
    private int defWidth = 0;
    private int lastWidth = 0;
    private int defHeight = 0;
    /**
     * Selected window, 1 to 4. The next onCickedDevItem plays into it and then advances it.
     */
    private int mAreaId = 1;
    private boolean isFullScreen = false;
    /**
     * Taken with a 100 ms timeout in onCickedDevItem; a click that cannot get it in time does
     * nothing.
     */
    private Lock mSwitchTaskLock = new ReentrantLock();
    /**
     * False while the bar's slide animation runs. It blocks new slides and device clicks until
     * ShrinkMainLay or ExpandMainLay finishes.
     */
    private boolean showDevBarFinished = true;
    private boolean audioIsOpen = false; //记录是否开启了音频
    /**
     * Written by the shared listener from whichever window reported last. backFinish refuses to
     * leave while this or recordIsOpen is true.
     */
    private boolean talkIsOpen = false; //记录是否开启了对讲
    private boolean recordIsOpen = false; //记录是否开启了录像
    Map<String, String> nvrMaps = new HashMap<>();
    /**
     * False from the start of a device switch until MyHandler handles message 100 (scheduled 300
     * ms after the new stream starts) or a bar animation ends. While it is false, a device click
     * only shows a toast.
     */
    private boolean isSwitchFinished = true;
    public ShrinkMainLay shrinkLay = new ShrinkMainLay();
    public ExpandMainLay expandkLay = new ExpandMainLay();
    private LPlayControlLinstener lPlayControlLinstener = new LPlayControlLinstener();
    /**
     * Serials of type-4 devices, collected by initData and passed to getNVRIPCInfo.
     */
    private ArrayList<String> mNvrSns = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle inSavedInstanceState) {
        // initData must come before initView, which builds the adapter and the window order from
        // cloudDevList. The devAdapter refresh that getNVRIPCInfo posts to the main thread can
        // only run after onCreate returns, and by then initView has created the adapter.
        super.onCreate(inSavedInstanceState);
        setContentView(R.layout.activity_multi_screen_v);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        initData();
        initView();
    }

    //初始化前端视图数据
    private void initData() {
        mNvrSns.clear();
        // The cast needs the holder to have stored a CopyOnWriteArrayList under "DevLists". A null
        // entry leaves cloudDevList empty, and no serials are queried.
        CopyOnWriteArrayList<DevicesBean> devLists = (CopyOnWriteArrayList<DevicesBean>) CloudDateHolder.getInstance().getData("DevLists");
        if (devLists != null) {
            for (DevicesBean devicesBean : devLists) {
                List<DevicesBean.ChannelImagesBean> channelImagesBeans = devicesBean.getChannel_images();
                // A type-4 device is expanded into four entries, channels 0 to 3, that share its
                // serial and authority. A device named Yard gives Yard0, Yard1, Yard2 and Yard3.
                if (devicesBean.getType() == 4) {
                    mNvrSns.add(devicesBean.getSn());
                    for (int i = 0; i < 4; i++) {
                        DevicesBean channelDev = new DevicesBean();
                        channelDev.setType(devicesBean.getType());
                        channelDev.setDev_name(devicesBean.getDev_name() + i);
                        channelDev.setAuthority(devicesBean.getAuthority());
                        channelDev.setSn(devicesBean.getSn());
                        channelDev.setChannels(i);
                        String imageUrl = "";
                        // The logo is the image_url of the last image whose channel_no equals i;
                        // with no match it stays the empty string.
                        for (DevicesBean.ChannelImagesBean imagesBean : channelImagesBeans) {
                            if (imagesBean.getChannel_no() == i) {
                                imageUrl = imagesBean.getImage_url();
                            }
                        }
                        channelDev.setLogo(imageUrl);
                        cloudDevList.add(channelDev);
                    }
                } else if (devicesBean.getType() != 3 && devicesBean.getType() != 11) {
                    devicesBean.setChannels(0);
                    cloudDevList.add(devicesBean);
                }
            }
        }

        // Online status is fetched in the background right after the serials are collected, and
        // the bar is redrawn when it arrives.
        getNVRIPCInfo(mNvrSns); //获取 NVR模块和NVR子设备信息

        //获取屏幕宽高
        int[] screen = getScreenSize();
        // Width and height are taken as the longer and shorter sides whatever the current
        // orientation; 1080x1920 gives screenWidth 1920 and screenHeight 1080.
        screenWidth = screen[0] > screen[1] ? screen[0] : screen[1];
        screenHeight = screen[0] < screen[1] ? screen[0] : screen[1];

        int len = cloudDevList.size();
        // The bar is 66 dp per entry plus 50 dp, capped at screenWidth - 300 px. With 5 entries
        // that is 380 dp converted by DensityUtil, which is kept if it is under the cap; otherwise
        // the cap is used.
        int width = DensityUtil.dip2px(this, len * 66 + 50);
        if (width < screenWidth - 300) {
            defWidth = width;
        } else {
            defWidth = screenWidth - 300;
        }
        // defHeight is the bar height in both states; lastWidth is the width left visible when the
        // bar is shrunk.
        defHeight = DensityUtil.dip2px(this, 66);
        lastWidth = DensityUtil.dip2px(this, 30);
    }

    /**
     * Builds the bar adapter and sets all four windows to video model 93, the value
     * gotoMultiScreen restores (onDoubleClick uses 98). It then attaches the listeners, decides
     * which entries play where and starts them.
     */
    private void initView() {
        //设置横向RecyclerView适配器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        devAdapter = new MultiDevAdapter(this, cloudDevList);
        devAdapter.setOnItemClickListener(this);
        devAdapter.openLoadAnimation(false);
        mRecycler.setAdapter(devAdapter);

        //初始化播放控制服务器
        mnPlayControl1.setVideoModel(93);
        mnPlayControl2.setVideoModel(93);
        mnPlayControl3.setVideoModel(93);
        mnPlayControl4.setVideoModel(93);

        //设置播放控制服务器监听
        mnPlayControl1.setMNNvrControlLinstener(this, 1);
        // Each window registers this activity with its own number, 1 to 4, the same numbering that
        // mAreaId and the onSingleClick branches use.
        mnPlayControl2.setMNNvrControlLinstener(this, 2);
        mnPlayControl3.setMNNvrControlLinstener(this, 3);
        mnPlayControl4.setMNNvrControlLinstener(this, 4);

        // One listener object serves all four windows, so its flags reflect whichever window
        // reported most recently.
        mnPlayControl1.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl2.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl3.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl4.setPlayControlLinstener(lPlayControlLinstener);

        // initLen is min(4, cloudDevList.size()) and is used only when there is no saved order.
        int initLen;
        if (cloudDevList.size() > 4) {
            initLen = 4;
        } else {
            initLen = cloudDevList.size();
        }

        MultiScreenSortDevBean sortDevBean = MultiScreenSortDevBean.getSortDevBean();
        // Without a saved order, the first initLen bar entries fill the windows from 1 upward;
        // with 2 entries, only windows 1 and 2 get a stream.
        if (sortDevBean == null || sortDevBean.getSortlist() == null || sortDevBean.getSortlist().size() == 0) {
            for (int j = 0; j < initLen; j++) {
                DevicesBean devices = cloudDevList.get(j);
                MultiScreenSortDevBean.SortlistBean sortlistBean = new MultiScreenSortDevBean.SortlistBean();
                sortlistBean.setDeviceBean(devices);
                sortPlayDevlist.add(sortlistBean);
            }
        } else {
            // Saved entries whose serial no longer appears in cloudDevList are then dropped. i is
            // stepped back after each remove so that the element shifted into slot i is checked
            // too.
            sortPlayDevlist.addAll(sortDevBean.getSortlist());
            //移除设备列表中已不存在的设备
            for (int i = 0; i < sortPlayDevlist.size(); i++) {
                MultiScreenSortDevBean.SortlistBean sortlistBean = sortPlayDevlist.get(i);
                if (!isHadDev(sortlistBean)) {
                    sortPlayDevlist.remove(i);
                    i--;
                }
            }
            // The top-up only happens when the bar has at least 4 entries. Bar entries not already
            // in the order, matched by serial and channel, are appended in bar order until there
            // are 4. With 2 saved entries and only 3 bar entries, nothing is added.
            if (sortPlayDevlist.size() < 4) { //缓存的顺序号小于4
                if (cloudDevList.size() >= 4) {
                    for (DevicesBean device : cloudDevList) {
                        boolean lHadSortDev = false;
                        for (MultiScreenSortDevBean.SortlistBean sortlistBean : sortPlayDevlist) {
                            DevicesBean devicesBean = sortlistBean.getDeviceBean();
                            if (device.getSn().equals(devicesBean.getSn()) && device.getChannels() == devicesBean.getChannels()) {
                                lHadSortDev = true;
                                break;
                            }
                        }
                        if (!lHadSortDev) {
                            MultiScreenSortDevBean.SortlistBean lSortBean = new MultiScreenSortDevBean.SortlistBean();
                            lSortBean.setDeviceBean(device);
                            sortPlayDevlist.add(lSortBean);
                            if (sortPlayDevlist.size() == 4)
                                break;
                        }
                    }
                }
            }
        }
        // The adapter receives the startup order. Each position i then starts window i + 1 on the
        // entry's channel, and entries past the fourth are not played.
        devAdapter.setSelectedDev(sortPlayDevlist);
        for (int i = 0; i < sortPlayDevlist.size(); i++) {
            MultiScreenSortDevBean.SortlistBean sortlistBean = sortPlayDevlist.get(i);
            DevicesBean devices = sortlistBean.getDeviceBean();
            int videoId = i + 1;
            int channelId = devices.getChannels();
            LogUtil.i(TAG, "deviceName : " + devices.getDev_name()
                    + " , channelId : " + channelId);
            if (videoId == 1) {
                mnPlayControl1.setDeviceInfo(devices, channelId);
                mnPlayControl1.showPerPic(devices);
                mnPlayControl1.startLive(channelId, 1);
                tvDevName1.setText(devices.getDev_name());
            } else if (videoId == 2) {
                mnPlayControl2.setDeviceInfo(devices, channelId);
                mnPlayControl2.showPerPic(devices);
                mnPlayControl2.startLive(channelId, 1);
                tvDevName2.setText(devices.getDev_name());
            } else if (videoId == 3) {
                mnPlayControl3.setDeviceInfo(devices, channelId);
                mnPlayControl3.showPerPic(devices);
                mnPlayControl3.startLive(channelId, 1);
                tvDevName3.setText(devices.getDev_name());
            } else if (videoId == 4) {
                mnPlayControl4.setDeviceInfo(devices, channelId);
                mnPlayControl4.showPerPic(devices);
                mnPlayControl4.startLive(channelId, 1);
                tvDevName4.setText(devices.getDev_name());
            }
        }
    }

    /**
     * 判断缓存的顺序播放列表在设备列表是否存在
     *
     * 不存在返回 false
     * 存在返回 true
     */
    public boolean isHadDev(MultiScreenSortDevBean.SortlistBean sortlistBean) {
        // Matching is by serial number only and returns on the first match, so any bar entry with
        // the same serial keeps the saved entry, whatever its channel.
        String sortSn = sortlistBean.getDeviceBean().getSn();
        int sortChannel = sortlistBean.getDeviceBean().getChannels();
        for (DevicesBean devicesBean : cloudDevList) {
            if (sortSn.equals(devicesBean.getSn())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag back to true each time the activity stops.
        Constants.ISCLICK = true;
    }

    /**
     * 获得屏幕尺寸
     */
    public int[] getScreenSize() {
        // Starts from the display metrics and adds the navigation bar height to the longer side.
        // 1794x1080 with a 126 px bar returns 1920x1080, and 1080x1794 returns 1080x1920.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] pixels = new int[]{dm.widthPixels, dm.heightPixels};
        if (pixels[0] > pixels[1]) {
            pixels[0] += navHeight;
        } else {
            pixels[1] += navHeight;
        }
        return pixels;
    }

    @OnClick({R.id.iv_back, R.id.iv_shrink, R.id.iv_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backFinish();
                break;
            case R.id.iv_shrink:
                // showDevBarFinished stops a second slide from starting while one runs. The icons
                // are swapped at once here and again by the animation listener.
                if (showDevBarFinished) {
                    showDevBarFinished = false;
                    ivExpand.setVisibility(View.VISIBLE);
                    ivShrink.setVisibility(View.GONE);
                    // The bar is translated from 0 to defWidth - lastWidth over 800 ms, leaving
                    // lastWidth of it on screen; ShrinkMainLay then sets the width to lastWidth
                    // and resets the flags. With defWidth 760 and lastWidth 60, the shift is 700
                    // px.
                    TranslateUtil.setTranslateView(rlMoreDevLay, 0, defWidth - lastWidth, 0, 0,
                            800, true, shrinkLay);
                }
                break;
            case R.id.iv_expand:
                if (showDevBarFinished) {
                    showDevBarFinished = false;
                    ivExpand.setVisibility(View.GONE);
                    ivShrink.setVisibility(View.VISIBLE);
                    // Before sliding back, the bar gets its full width and height, so the whole
                    // bar is laid out while it moves from the shrunk offset to 0. ExpandMainLay
                    // sets the same size again at the end.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
                    layoutParams.width = defWidth;
                    layoutParams.height = defHeight;
                    rlMoreDevLay.setLayoutParams(layoutParams);
                    TranslateUtil.setTranslateView(rlMoreDevLay, defWidth - lastWidth, 0, 0, 0,
                            800, true, expandkLay);
                }
                break;
        }
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here so that it goes through backFinish, which leaves full screen
            // first or refuses while talk or recording is active.
            backFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backFinish() {
        // Talk is checked first, then recording, and each only shows a toast. Only after both are
        // off is full screen left, and only from the grid does the activity close.
        if (talkIsOpen) {
            ToastUtils.MyToastBottom(getString(R.string.task_tolking));
        } else if (recordIsOpen) {
            ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
        } else { //关闭播放控制服务器
            if (isFullScreen) {
                gotoMultiScreen();
            } else {
                // The four releaseTask calls run one after another on the pool. finish is posted
                // to the main thread only after the last one returns, so the screen closes after
                // every window has been released.
                nvrMaps.clear();
                cachedThreadPool.execute(() -> {
                    mnPlayControl1.releaseTask();
                    mnPlayControl2.releaseTask();
                    mnPlayControl3.releaseTask();
                    mnPlayControl4.releaseTask();
                    myHandler.post(() -> finish());
                });
            }
        }
    }

    /**
     * 点击设备列表项，在选中的窗口播放该设备
     */
    @Override
    public void onCickedDevItem(DevicesBean item) {
        if (showDevBarFinished) {
            // Clicks during a bar animation are ignored silently; clicks during an unfinished
            // switch get a toast.
            if (!isSwitchFinished) {
                ToastUtils.MyToastBottom(getString(R.string.tv_switching_task));
            } else {
                try {
                    // The lock covers only the synchronous choice of windows and the scheduling.
                    // The release and restart happen later on the pool and the main thread, after
                    // unlock, so isSwitchFinished, not the lock, keeps the next switch out until
                    // message 100 arrives.
                    boolean bGetLock = mSwitchTaskLock.tryLock(100, TimeUnit.MILLISECONDS);
                    if (bGetLock) {
                        isSwitchFinished = false;
                        final int channelId = item.getChannels();
                        // The four current devices are captured before any change. They are what
                        // the match checks, the replaceDevice calls and the swap work from.
                        final DevicesBean oldDv1 = mnPlayControl1.getCurrentDevice();
                        final DevicesBean oldDv2 = mnPlayControl2.getCurrentDevice();
                        final DevicesBean oldDv3 = mnPlayControl3.getCurrentDevice();
                        final DevicesBean oldDv4 = mnPlayControl4.getCurrentDevice();

                        PrilaLixPlayControl clickControl = null;
                        TextView clickTView = null;
                        final PrilaLixPlayControl selectControl;
                        final TextView selectTView;

                        // The target is the selected window; any mAreaId other than 1, 2 or 3
                        // means window 4.
                        if (mAreaId == 1) {
                            selectControl = mnPlayControl1;
                            selectTView = tvDevName1;
                        } else if (mAreaId == 2) {
                            selectControl = mnPlayControl2;
                            selectTView = tvDevName2;
                        } else if (mAreaId == 3) {
                            selectControl = mnPlayControl3;
                            selectTView = tvDevName3;
                        } else {
                            selectControl = mnPlayControl4;
                            selectTView = tvDevName4;
                        }

                        // clickControl is the window already playing the clicked entry, matched by
                        // channel and serial. Later checks overwrite earlier ones, so if two
                        // windows match, the higher-numbered one wins.
                        if (item != null && oldDv1 != null && item.getChannels() == oldDv1.getChannels() && item.getSn().equals(oldDv1.getSn())) {
                            clickControl = mnPlayControl1;
                            clickTView = tvDevName1;
                        }

                        if (item != null && oldDv2 != null && item.getChannels() == oldDv2.getChannels() && item.getSn().equals(oldDv2.getSn())) {
                            clickControl = mnPlayControl2;
                            clickTView = tvDevName2;
                        }
                        if (item != null && oldDv3 != null && item.getChannels() == oldDv3.getChannels() && item.getSn().equals(oldDv3.getSn())) {
                            clickControl = mnPlayControl3;
                            clickTView = tvDevName3;
                        }
                        if (item != null && oldDv4 != null && item.getChannels() == oldDv4.getChannels() && item.getSn().equals(oldDv4.getSn())) {
                            clickControl = mnPlayControl4;
                            clickTView = tvDevName4;
                        }
                        // If the entry is not on screen, the selected window is released on the
                        // pool. On the main thread it then gets the new device, its preview
                        // picture, a live start on the entry's channel and the name label. Message
                        // 100 is scheduled 300 ms later, and the adapter's old entry is replaced
                        // with the new one.
                        if (clickControl == null) {
                            if (mAreaId == 1) {
                                cachedThreadPool.execute(() -> {
                                    mnPlayControl1.releaseTask();
                                    myHandler.post(() -> {
                                        mnPlayControl1.setDeviceInfo(item, channelId);
                                        mnPlayControl1.showPerPic(item);
                                        mnPlayControl1.startLive(channelId, 1);
                                        tvDevName1.setText(item.getDev_name());
                                        myHandler.sendEmptyMessageDelayed(100, 300);
                                        // oldDv1 is null here when window 1 had no device before
                                        // the click.
                                        devAdapter.replaceDevice(oldDv1, item);
                                    });
                                });
                            } else if (mAreaId == 2) {
                                cachedThreadPool.execute(() -> {
                                    mnPlayControl2.releaseTask();
                                    myHandler.post(() -> {
                                        mnPlayControl2.setDeviceInfo(item, channelId);
                                        mnPlayControl2.showPerPic(item);
                                        mnPlayControl2.startLive(channelId, 1);
                                        tvDevName2.setText(item.getDev_name());
                                        myHandler.sendEmptyMessageDelayed(100, 300);
                                        devAdapter.replaceDevice(oldDv2, item);
                                    });
                                });
                            } else if (mAreaId == 3) {
                                cachedThreadPool.execute(() -> {
                                    mnPlayControl3.releaseTask();
                                    myHandler.post(() -> {
                                        mnPlayControl3.setDeviceInfo(item, channelId);
                                        mnPlayControl3.showPerPic(item);
                                        mnPlayControl3.startLive(channelId, 1);
                                        tvDevName3.setText(item.getDev_name());
                                        myHandler.sendEmptyMessageDelayed(100, 300);
                                        devAdapter.replaceDevice(oldDv3, item);
                                    });
                                });
                            } else {
                                cachedThreadPool.execute(() -> {
                                    mnPlayControl4.releaseTask();
                                    myHandler.post(() -> {
                                        mnPlayControl4.setDeviceInfo(item, channelId);
                                        mnPlayControl4.showPerPic(item);
                                        mnPlayControl4.startLive(channelId, 1);
                                        tvDevName4.setText(item.getDev_name());
                                        myHandler.sendEmptyMessageDelayed(100, 300);
                                        devAdapter.replaceDevice(oldDv4, item);
                                    });
                                });
                            }
                        } else {
                            // If the entry is already in the selected window, nothing restarts;
                            // only message 100 is sent, which sets isSwitchFinished back to true
                            // and saves the order.
                            if (selectControl == clickControl) {
                                myHandler.sendEmptyMessageDelayed(100, 300);
                            } else {
                                final PrilaLixPlayControl finalClickControl = clickControl;
                                final PrilaLixPlayControl finalSelectControl = selectControl;
                                final TextView finalSelectTView = selectTView;
                                final TextView finalClickTView = clickTView;
                                // If the selected window has no device, there is nothing to swap.
                                // The method returns here after scheduling message 100, skipping
                                // the advance of mAreaId and onSingleClick.
                                final DevicesBean oldDev = selectControl.getCurrentDevice();
                                if (oldDev == null) {
                                    myHandler.sendEmptyMessageDelayed(100, 300);
                                    return;
                                }
                                // Swap: both windows are released, then the selected window's old
                                // device starts in the window that held the clicked entry, and the
                                // clicked entry starts in the selected window. The adapter is not
                                // told, because the set of entries on screen is unchanged.
                                cachedThreadPool.execute(() -> {
                                    finalSelectControl.releaseTask();
                                    finalClickControl.releaseTask();
                                    myHandler.post(() -> {
                                        finalClickControl.setDeviceInfo(oldDev, oldDev.getChannels());
                                        finalClickControl.showPerPic(oldDev);
                                        finalClickControl.startLive(oldDev.getChannels(), 1);
                                        finalClickTView.setText(oldDev.getDev_name());

                                        finalSelectControl.setDeviceInfo(item, channelId);
                                        finalSelectControl.showPerPic(item);
                                        finalSelectControl.startLive(channelId, 1);
                                        finalSelectTView.setText(item.getDev_name());
                                        myHandler.sendEmptyMessageDelayed(100, 300);
                                    });
                                });
                            }
                        }

                        // The selection moves to the next window only while it is below 4 and
                        // below the startup window count; otherwise it wraps to 1. With four
                        // windows, 1 goes to 2 and 4 goes to 1; with a startup order of 2, window
                        // 2 goes to 1.
                        if (mAreaId < 4) {
                            if (mAreaId < sortPlayDevlist.size()) {
                                ++mAreaId;
                            } else {
                                mAreaId = 1;
                            }
                        } else {
                            mAreaId = 1;
                        }
                        // onSingleClick both stores the new mAreaId and moves the blue highlight
                        // to that window.
                        onSingleClick(mAreaId);
                        mSwitchTaskLock.unlock();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //记录单击的窗口号
    @Override
    public void onSingleClick(int areaId) {
        // Only one window at a time has the blue background. An areaId outside 1 to 4 is stored
        // but leaves the backgrounds as they were.
        mAreaId = areaId;
        if (areaId == 1) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (areaId == 2) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (areaId == 3) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (areaId == 4) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
        }
    }

    /**
     * Undoes onDoubleClick's full-screen layout for all four windows, whichever one was enlarged.
     * Each window gets model 93, its tool actions, a resume if paused, stream 1 and visibility.
     * The selected window is highlighted, and the dividers and device bar are shown again.
     */
    private void gotoMultiScreen() {
        LogUtil.i(TAG, "onDoubleClick gotoMultiScreen");
        isFullScreen = false;
        mnPlayControl1.setVideoModel(93);
        mnPlayControl2.setVideoModel(93);
        mnPlayControl3.setVideoModel(93);
        mnPlayControl4.setVideoModel(93);
        mnPlayControl1.setToolActions();
        mnPlayControl2.setToolActions();
        mnPlayControl3.setToolActions();
        mnPlayControl4.setToolActions();
        mnPlayControl1.mnts_Resume();
        mnPlayControl2.mnts_Resume();
        mnPlayControl3.mnts_Resume();
        mnPlayControl4.mnts_Resume();
        mnPlayControl1.setStream(1);
        mnPlayControl2.setStream(1);
        mnPlayControl3.setStream(1);
        mnPlayControl4.setStream(1);
        mnPlayControl1.setVisibleV(View.VISIBLE);
        mnPlayControl2.setVisibleV(View.VISIBLE);
        mnPlayControl3.setVisibleV(View.VISIBLE);
        mnPlayControl4.setVisibleV(View.VISIBLE);
        if (mAreaId == 1) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (mAreaId == 2) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (mAreaId == 3) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
        } else if (mAreaId == 4) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_normal));
        }
        hViewLine.setVisibility(View.VISIBLE);
        vViewLine.setVisibility(View.VISIBLE);
        rlChannel1.setVisibility(View.VISIBLE);
        rlChannel2.setVisibility(View.VISIBLE);
        rlChannel3.setVisibility(View.VISIBLE);
        rlChannel4.setVisibility(View.VISIBLE);
        rlMoreDevLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoubleClick(int areaId) {
        LogUtil.i(MultiScreenVActivity.this.TAG, "onDoubleClick id :" + areaId);
        mAreaId = areaId;
        // A double click on an enlarged window returns to the grid, unless Constants.isVideo is
        // set, in which case only a toast is shown.
        if (isFullScreen) {
            if (Constants.isVideo) {
                ToastUtils.MyToast(getString(R.string.task_revideoing));
            } else {
                gotoMultiScreen();
            }
        } else {
            // isFullScreen is set before the range check; the layout changes only when mAreaId is
            // not greater than the number of bar entries.
            isFullScreen = true;
            if (mAreaId <= cloudDevList.size()) {
                // The other three windows are paused and hidden. The chosen one switches to model
                // 98 with the screenshot animation off, and moves to stream 0 unless it has no
                // device or its device is type 5 or 13. The dividers are hidden, and the chosen
                // window keeps a dark background, not a blue one.
                if (mAreaId == 1) {
                    mnPlayControl2.mnts_Paused();
                    mnPlayControl3.mnts_Paused();
                    mnPlayControl4.mnts_Paused();
                    mnPlayControl1.setVideoModel(98);
                    mnPlayControl1.showScreenshotAnimation(false);
                    if (mnPlayControl1.getCurrentDevice() != null && mnPlayControl1.getCurrentDevice().getType() != 5 && mnPlayControl1.getCurrentDevice().getType() != 13) {
                        mnPlayControl1.setStream(0);
                    }
                    mnPlayControl2.setVisibleV(View.GONE);
                    mnPlayControl3.setVisibleV(View.GONE);
                    mnPlayControl4.setVisibleV(View.GONE);
                    hViewLine.setVisibility(View.GONE);
                    vViewLine.setVisibility(View.GONE);
                    rlChannel1.setVisibility(View.VISIBLE);
                    rlChannel1.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
                    rlChannel2.setVisibility(View.GONE);
                    rlChannel3.setVisibility(View.GONE);
                    rlChannel4.setVisibility(View.GONE);
                } else if (mAreaId == 2) {
                    mnPlayControl1.mnts_Paused();
                    mnPlayControl3.mnts_Paused();
                    mnPlayControl4.mnts_Paused();
                    mnPlayControl1.setVisibleV(View.GONE);
                    mnPlayControl2.setVideoModel(98);
                    mnPlayControl2.showScreenshotAnimation(false);
                    if (mnPlayControl2.getCurrentDevice() != null && mnPlayControl2.getCurrentDevice().getType() != 5 && mnPlayControl2.getCurrentDevice().getType() != 13) {
                        mnPlayControl2.setStream(0);
                    }
                    mnPlayControl3.setVisibleV(View.GONE);
                    mnPlayControl4.setVisibleV(View.GONE);
                    hViewLine.setVisibility(View.GONE);
                    vViewLine.setVisibility(View.GONE);
                    rlChannel1.setVisibility(View.GONE);
                    rlChannel2.setVisibility(View.VISIBLE);
                    rlChannel2.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
                    rlChannel3.setVisibility(View.GONE);
                    rlChannel4.setVisibility(View.GONE);
                } else if (mAreaId == 3) {
                    mnPlayControl1.mnts_Paused();
                    mnPlayControl2.mnts_Paused();
                    mnPlayControl4.mnts_Paused();
                    mnPlayControl1.setVisibleV(View.GONE);
                    mnPlayControl2.setVisibleV(View.GONE);
                    mnPlayControl3.setVideoModel(98);
                    mnPlayControl3.showScreenshotAnimation(false);
                    if (mnPlayControl3.getCurrentDevice() != null && mnPlayControl3.getCurrentDevice().getType() != 5 && mnPlayControl3.getCurrentDevice().getType() != 13) {
                        mnPlayControl3.setStream(0);
                    }
                    mnPlayControl4.setVisibleV(View.GONE);
                    hViewLine.setVisibility(View.GONE);
                    vViewLine.setVisibility(View.GONE);
                    rlChannel1.setVisibility(View.GONE);
                    rlChannel2.setVisibility(View.GONE);
                    rlChannel3.setVisibility(View.VISIBLE);
                    rlChannel3.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
                    rlChannel4.setVisibility(View.GONE);
                } else if (mAreaId == 4) {
                    mnPlayControl1.mnts_Paused();
                    mnPlayControl2.mnts_Paused();
                    mnPlayControl3.mnts_Paused();
                    mnPlayControl1.setVisibleV(View.GONE);
                    mnPlayControl2.setVisibleV(View.GONE);
                    mnPlayControl3.setVisibleV(View.GONE);
                    mnPlayControl4.setVideoModel(98);
                    mnPlayControl4.showScreenshotAnimation(false);
                    if (mnPlayControl4.getCurrentDevice() != null && mnPlayControl4.getCurrentDevice().getType() != 5 && mnPlayControl4.getCurrentDevice().getType() != 13) {
                        mnPlayControl4.setStream(0);
                    }
                    hViewLine.setVisibility(View.GONE);
                    vViewLine.setVisibility(View.GONE);
                    rlChannel1.setVisibility(View.GONE);
                    rlChannel2.setVisibility(View.GONE);
                    rlChannel3.setVisibility(View.GONE);
                    rlChannel4.setVisibility(View.VISIBLE);
                    rlChannel4.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_dark_normal));
                }
                // The device bar is hidden in full screen; gotoMultiScreen shows it again.
                rlMoreDevLay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLongClick(int areaId) {

    }

    @Override
    public void onViewTouchEvent(int areaId, MotionEvent event) {

    }

    /**
     * 获取NVR前端设备的在线状态
     */
    private void getNVRIPCInfo(ArrayList<String> mNvrSns) {
        // Runs on the pool and calls MNJni.GetNVRIPCInfo once per serial, in list order, with 10
        // as the second argument.
        cachedThreadPool.execute(() -> {
            try {
                String optionsResult;
                for (String sn : mNvrSns) {
                    NVRIPCInfoBean option = null;
                    optionsResult = MNJni.GetNVRIPCInfo(sn, 10);

                    // An empty or null reply leaves option null, so that serial is skipped;
                    // otherwise the trimmed reply is parsed as JSON with Gson.
                    if (!TextUtils.isEmpty(optionsResult)) {
                        LogUtil.i(TAG, "获取NVR前端设备名字和在线状态 : " + sn + " | " + optionsResult.trim());
                        option = new Gson().fromJson(optionsResult.trim(), NVRIPCInfoBean.class);
                    }
                    if (option != null) {
                        if (option.isResult()) {
                            //NVR模块信息获取成功 再设置NVR挂接的IPC是否在线
                            for (NVRIPCInfoBean.ChannelBean channelBean : option.getParams()) {
                                // Status is stored in CameraFragment.mNvrChannelsInfo under the
                                // serial followed by the channel number. For serial AB12 and
                                // channel 2, the key is AB122, set to true when that channel's
                                // result is true.
                                if (channelBean.isResult()) {
                                    //通道下的设备在线
                                    CameraFragment.mNvrChannelsInfo.put(sn + channelBean.getChannel(), true);
                                } else {
                                    //通道下的设备不在线
                                    CameraFragment.mNvrChannelsInfo.put(sn + channelBean.getChannel(), false);
                                }
                            }
                        } else {
                            // A failed reply with code 415 marks channels 0 to 3 offline; any
                            // other failure code leaves that serial's entries as they were.
                            if (option.getCode() == 415) {
                                //默认所有通道下的设备不在线
                                for (int i = 0; i < 4; i++) {
                                    CameraFragment.mNvrChannelsInfo.put(sn + i, false);
                                }
                            }
                        }
                    }
                }
                // The adapter is refreshed once on the main thread, after all serials. An
                // exception aborts the remaining serials and skips this refresh.
                myHandler.post(() -> devAdapter.notifyDataSetChanged());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shared by all four windows. Only the record, audio and talk callbacks do anything, each
     * writing a flag on the activity; backFinish reads the record and talk flags.
     */
    public class LPlayControlLinstener implements MNPlayControlLinstener {

        @Override
        public void onSceenExpand() {
        }

        @Override
        public void onSceenShrink() {
        }

        @Override
        public void screenOrientation(int orientation) {

        }

        @Override
        public void onRecordStat() {
            // A recording started in any window blocks backFinish until onRecordEnd resets the
            // flag.
            MultiScreenVActivity.this.recordIsOpen = true;
        }

        @Override
        public void onRecordEnd(String url) {
            MultiScreenVActivity.this.recordIsOpen = false;
        }

        @Override
        public void onCaptureEnd(File file) {
        }

        @Override
        public void onDownloadTaskStatus(boolean isBoolean, int progress, float rate, String path) {

        }

        @Override
        public void onSetSessionCtrl(String sn, int stat, String message, boolean voice, String speed) {

        }

        @Override
        public void onDelSessionCtrl(String sn, int stat, String message, boolean voice) {

        }

        @Override
        public void onGotoSessionCtrl(String sn, int stat, String message, boolean voice) {

        }

        @Override
        public void onSdCardVideos(String sn, String videoPlan) {

        }

        @Override
        public void onHadTfCard(boolean isBoolean) {

        }

        @Override
        public void runSpeed(int year, int mon, int day, int hour, int min, int sec, long speed) {

        }

        @Override
        public void playFinished(int taskId) {

        }

        @Override
        public void onCloudAlarmTaskStart() {

        }

        @Override
        public void onCardAlarmTaskStart() {

        }

        @Override
        public void onStreamModeChanged(int aMode) {

        }

        @Override
        public void onAudioSwitchChanged(boolean aIsOpen) {
            MultiScreenVActivity.this.audioIsOpen = aIsOpen;
        }

        @Override
        public void onHoldTalkSwitchChanged(boolean aIsOpen) {
            // Hold-to-talk and phone talk write the same talkIsOpen, so the last report from
            // either mode decides it.
            MultiScreenVActivity.this.talkIsOpen = aIsOpen;
        }

        @Override
        public void onPhoneTalkSwitchChanged(boolean aIsOpen) {
            MultiScreenVActivity.this.talkIsOpen = aIsOpen;
        }

        @Override
        public void onClickScreenshot(String screenshotUrl) {

        }

        @Override
        public void onToborder() {

        }

    }

    /**
     * Static and holding a WeakReference, so queued messages such as the delayed message 100 do
     * not keep a closed activity reachable. Messages that arrive after the activity is collected
     * are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MultiScreenVActivity> mActivity;

        public MyHandler(MultiScreenVActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MultiScreenVActivity multiScreenVActivity = mActivity.get();
            if (multiScreenVActivity != null) {
                // Message 100 ends a switch. It allows the next device click and passes the four
                // windows' current devices, null for an empty window, to
                // MultiScreenSortDevBean.setSortDevList, the class initView reads the saved order
                // from.
                if (msg.what == 100) {
                    multiScreenVActivity.isSwitchFinished = true;
                    DevicesBean oldDv1 = multiScreenVActivity.mnPlayControl1.getCurrentDevice();
                    DevicesBean oldDv2 = multiScreenVActivity.mnPlayControl2.getCurrentDevice();
                    DevicesBean oldDv3 = multiScreenVActivity.mnPlayControl3.getCurrentDevice();
                    DevicesBean oldDv4 = multiScreenVActivity.mnPlayControl4.getCurrentDevice();
                    MultiScreenSortDevBean.setSortDevList(oldDv1, oldDv2, oldDv3, oldDv4);
                }
            }
        }
    }

    public class ShrinkMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(MultiScreenVActivity.this.TAG, "ShrinkMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);
            // The finished animation is detached and the real width becomes lastWidth, so the
            // bar's laid-out size matches where it was slid to.
            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = lastWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
            MultiScreenVActivity.this.showDevBarFinished = true;
            // Setting isSwitchFinished here also ends a switch whose message 100 has not arrived
            // yet.
            MultiScreenVActivity.this.isSwitchFinished = true;
            MultiScreenVActivity.this.ivExpand.setVisibility(View.VISIBLE);
            MultiScreenVActivity.this.ivShrink.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public class ExpandMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(MultiScreenVActivity.this.TAG, "ExpandMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);
            // The expand ends with the full defWidth by defHeight size. It then releases
            // showDevBarFinished and isSwitchFinished so that slides and device clicks work again.
            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = defWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
            MultiScreenVActivity.this.showDevBarFinished = true;
            MultiScreenVActivity.this.isSwitchFinished = true;
            MultiScreenVActivity.this.ivExpand.setVisibility(View.GONE);
            MultiScreenVActivity.this.ivShrink.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}

/*
 * Shows up to four live camera streams in a 2x2 grid, with a horizontal device bar that chooses
 * what plays in the selected cell. onCreate builds cloudDevList from the shared DevLists data.
 * initView fills sortPlayDevlist from the saved order, or from the first four devices, and starts
 * a live task in each PrilaLixPlayControl. A transparent touch layer feeds onViewTouchEvent: quick
 * taps in a quadrant become single or double clicks, and a 300 ms hold starts a drag in which a
 * floating copy of a cell can be dropped on another cell to swap the two. Stream release runs on
 * cachedThreadPool and UI work returns through MyHandler; message 100 ends a switch and saves the
 * grid order, and message 200 refreshes the device bar.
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
import android.util.Log;
import android.view.Gravity;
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
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.TranslateUtil;
import com.prilalix.camera.utils.VibratorUtil;
import com.prilalix.camera.widget.MTimer;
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
 * @ 多屏观看
 */

public class MultiScreenVActivity2 extends AppCompatActivity implements MNNvrControlLinstener, MultiDevAdapter.OnItemClickListener, MTimer.OnMTimerListener {

    private String TAG = MultiScreenVActivity2.class.getSimpleName();
    @Bind(R.id.parent_lay)
    RelativeLayout parentLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_channel_1)
    RelativeLayout rlChannel1;
    @Bind(R.id.rl_channel_2)
    RelativeLayout rlChannel2;
    @Bind(R.id.rl_channel_3)
    RelativeLayout rlChannel3;
    @Bind(R.id.rl_channel_4)
    RelativeLayout rlChannel4;
    @Bind(R.id.m_recycler)
    RecyclerView mRecycler;
    //声明变量
    private MultiDevAdapter devAdapter;
    /**
     * Flat list of playable entries shown in the device bar. A type 4 device adds four entries,
     * one per channel 0 to 3; most other types add one entry with channel 0.
     */
    private ArrayList<DevicesBean> cloudDevList = new ArrayList<>();
    /**
     * Devices on the grid, where index i plays in cell i + 1. MyHandler saves this order back as
     * the current four cells after each switch.
     */
    private List<MultiScreenSortDevBean.SortlistBean> sortPlayDevlist = new ArrayList<>();
    /**
     * Runs releaseTask calls and the NVR channel queries off the main thread, because they can
     * block.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Created during field initialisation, so it runs on the main thread; worker lambdas post
     * through it to touch views.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * screenWidth always takes the longer screen side and screenHeight the shorter, so the
     * quadrant tests assume a landscape grid whatever the orientation is when initData runs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Width of the device bar when expanded, in pixels, computed in initData.
     */
    private int defWidth = 0;
    /**
     * Width of the device bar when collapsed; only this strip stays visible after the shrink
     * animation.
     */
    private int lastWidth = 0;
    private int defHeight = 0;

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
    @Bind(R.id.h_view_line)
    View hViewLine;
    @Bind(R.id.v_view_line)
    View vViewLine;
    /**
     * Selected cell, 1 to 4. A device-bar click loads into this cell, and the selection then
     * advances to the next cell.
     */
    private int mAreaId = 1;
    private boolean isFullScreen = false;
    @Bind(R.id.iv_shrink)
    ImageView ivShrink;
    /**
     * Used with tryLock, so a bar click that cannot get the lock within 100 ms is dropped instead
     * of waiting on the main thread.
     */
    private Lock mSwitchTaskLock = new ReentrantLock();
    /**
     * False while the bar's slide animation runs; ShrinkMainLay and ExpandMainLay set it back to
     * true when the animation ends, so a second tap cannot start an overlapping slide.
     */
    private boolean showDevBarFinished = true;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;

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
     * 移动用到的参数
     */
    ScreenState mScreenState = ScreenState.Screen_4_Plaing;
    @Bind(R.id.rl_translation_lay)
    RelativeLayout rlTranslationLay;
    @Bind(R.id.iv_screen_touch)
    ImageView ivScreenTouch;
    /**
     * Long-press timer: started on ACTION_DOWN, it calls OnMTimerFinished after 300 ms unless a
     * move or an ACTION_UP stops it first.
     */
    private MTimer longClockTime;
    private ViewTreeObserver mVto;
    /**
     * Point of the last ACTION_DOWN on the touch layer. Drag offsets are measured from it, and
     * resetPosition uses it to find the cell being dragged.
     */
    float moveX;
    float moveY;
    @Bind(R.id.mn_translation_play_control)
    PrilaLixPlayControl mnTranslationPlayControl;
    /**
     * Selects the drag branch in resetPosition and replacementView. With true, the floating view
     * shows a still picture, and the source task context is kept in mlVideoTaskContext rather than
     * being handed to the floating control.
     */
    private boolean moveImage = true;
    /**
     * Control and cell of the drag source, set by resetPosition. mRlChannelLay is cleared on the
     * first drag move, once the cell has been hidden.
     */
    PrilaLixPlayControl mLPlayControl;
    RelativeLayout mRlChannelLay;
    File mlPerFile;
    /**
     * These flags are kept up to date by LPlayControlLinstener for all four cells. An open talk or
     * an active recording blocks leaving the screen in backFinish.
     */
    private boolean audioIsOpen = false;
    private boolean talkIsOpen = false;
    private boolean recordIsOpen = false;
    Map<String, String> nvrMaps = new HashMap<>();
    @Bind(R.id.tv_translation_devname)
    TextView tvTranslationDevname;

    /**
     * False from the start of a bar-click switch until MyHandler handles message 100, which is
     * always posted with a 200 ms delay after the switch is queued.
     */
    private boolean isSwitchFinished = true;
    public ShrinkMainLay shrinkLay = new ShrinkMainLay();
    public ExpandMainLay expandkLay = new ExpandMainLay();

    /**
     * Set on ACTION_DOWN; only a gesture that began with one pointer is counted as a tap on
     * ACTION_UP.
     */
    boolean isSingleFingerClick = false;

    private LPlayControlLinstener lPlayControlLinstener = new LPlayControlLinstener();

    /**
     * setContentView must run before ButterKnife.bind so that the bound ids exist. initData runs
     * before initView because the adapter and the initial grid both read cloudDevList.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen_v);
        ButterKnife.bind(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registers this activity in the application's activity stack kept by BaseApplication.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        initData();
        initView();
        longClockTime = new MTimer(this);

        // The touch layer returns true for every event so that it keeps receiving the MOVE and UP
        // events of a gesture. The area id passed is 0 because onViewTouchEvent finds the cell
        // from the coordinates.
        ivScreenTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onViewTouchEvent(0, event);
                return true;
            }
        });
    }

    /**
     * Builds cloudDevList and the bar sizes. mNvrSns is cleared first so that the serials
     * collected here are the only ones later queried by getNVRIPCInfo.
     */
    private void initData() {
        mNvrSns.clear();
        // The shared DevLists object must be a CopyOnWriteArrayList, or the cast fails. When it is
        // absent, cloudDevList stays empty and the grid starts with no devices.
        CopyOnWriteArrayList<DevicesBean> devLists = (CopyOnWriteArrayList<DevicesBean>) CloudDateHolder.getInstance().getData("DevLists");
        if (devLists != null) {
            for (DevicesBean devicesBean : devLists) {
                List<DevicesBean.ChannelImagesBean> channelImagesBeans = devicesBean.getChannel_images();
                // A type 4 device is split into four entries with channels 0 to 3, and its serial
                // is added to mNvrSns once per channel. Names get the channel index appended, so
                // "Gate" becomes "Gate0" to "Gate3".
                if (devicesBean.getType() == 4) {
                    for (int j = 0; j < 4; j++) {
                        mNvrSns.add(devicesBean.getSn());
                        DevicesBean channelDev = new DevicesBean();
                        channelDev.setType(devicesBean.getType());
                        channelDev.setDev_name(devicesBean.getDev_name() + j);
                        channelDev.setAuthority(devicesBean.getAuthority());
                        channelDev.setSn(devicesBean.getSn());
                        channelDev.setChannels(j); //as for the nvr, set channelId be used
                        String imageUrl = "";
                        // Takes the image whose channel_no equals this channel; if several match,
                        // the last one wins, and the logo stays "" when none does.
                        for (DevicesBean.ChannelImagesBean imagesBean : channelImagesBeans) {
                            if (imagesBean.getChannel_no() == j) {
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

        int[] screen = DensityUtil.getScreenSize(this);
        screenWidth = screen[0] > screen[1] ? screen[0] : screen[1];
        screenHeight = screen[0] < screen[1] ? screen[0] : screen[1];

        // The bar needs 50 dp plus 66 dp per entry; with 5 entries that is 380 dp, converted by
        // dip2px. The result is capped at screenWidth - 300 in pixels, so a long list scrolls
        // inside the capped bar.
        int len = cloudDevList.size();
        int width = DensityUtil.dip2px(this, 50 + len * 66);
        if (width < screenWidth - 300) {
            defWidth = width;
        } else {
            defWidth = screenWidth - 300;
        }
        defHeight = DensityUtil.dip2px(this, 66);
        lastWidth = DensityUtil.dip2px(this, 30);
    }

    /**
     * Sets up the horizontal device bar and the four grid controls, chooses the first devices to
     * play and starts their live tasks.
     */
    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        devAdapter = new MultiDevAdapter(this, cloudDevList);
        devAdapter.setOnItemClickListener(this);
        devAdapter.openLoadAnimation(false);
        mRecycler.setAdapter(devAdapter);

        // All five controls start in video model 93, the grid model that gotoMultiScreen restores;
        // onDoubleClick switches the enlarged cell to 98.
        mnPlayControl1.setVideoModel(93);
        mnPlayControl2.setVideoModel(93);
        mnPlayControl3.setVideoModel(93);
        mnPlayControl4.setVideoModel(93);
        mnTranslationPlayControl.setVideoModel(93);

        // Each control reports its grid cell number, 1 to 4, to this activity's
        // MNNvrControlLinstener callbacks.
        mnPlayControl1.setMNNvrControlLinstener(this, 1);
        mnPlayControl2.setMNNvrControlLinstener(this, 2);
        mnPlayControl3.setMNNvrControlLinstener(this, 3);
        mnPlayControl4.setMNNvrControlLinstener(this, 4);

        // One shared listener collects the talk, recording and audio state of all four cells into
        // this activity's flags.
        mnPlayControl1.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl2.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl3.setPlayControlLinstener(lPlayControlLinstener);
        mnPlayControl4.setPlayControlLinstener(lPlayControlLinstener);

        // Number of cells filled when no saved order exists: the device count, capped at 4.
        int initLen = 0;
        if (cloudDevList.size() > 4) {
            initLen = 4;
        } else {
            initLen = cloudDevList.size();
        }

        MultiScreenSortDevBean sortDevBean = MultiScreenSortDevBean.getSortDevBean();
        // Saved-order path. Entries whose serial no longer appears in cloudDevList are removed.
        // The i-- keeps the index on the element that moved into the removed slot: for [A, X, B]
        // with X gone, i=1 removes X, i becomes 0 and then 1, so B is checked next.
        if (sortDevBean != null && sortDevBean.getSortlist() != null && sortDevBean.getSortlist().size() != 0) {
            sortPlayDevlist.addAll(sortDevBean.getSortlist());
            for (int i = 0; i < sortPlayDevlist.size(); i++) {
                MultiScreenSortDevBean.SortlistBean sortlistBean = sortPlayDevlist.get(i);
                if (!isHadDev(sortlistBean)) {
                    sortPlayDevlist.remove(i);
                    i--;
                }
            }

            // The filtered list is topped up to four, but only when at least four entries exist.
            // Entries already present, matched by serial and channel, are skipped. With fewer than
            // four entries, the filtered list is used as it is.
            if (sortPlayDevlist.size() < 4 && cloudDevList.size() >= 4) {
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
                        if (sortPlayDevlist.size() == 4) {
                            break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < initLen; i++) {
                DevicesBean devices = cloudDevList.get(i);
                MultiScreenSortDevBean.SortlistBean sortlistBean = new MultiScreenSortDevBean.SortlistBean();
                sortlistBean.setDeviceBean(devices);
                sortPlayDevlist.add(sortlistBean);
            }
        }
        devAdapter.setSelectedDev(sortPlayDevlist);
        // Queries NVR channel status in the background; when it finishes, message 200 redraws the
        // bar.
        getNVRIPCInfo(mNvrSns);

        // Entry i is loaded into cell i + 1, showing its preview picture and starting a live task
        // on its channel. Entries after the fourth are not played.
        for (int i = 0; i < sortPlayDevlist.size(); i++) {
            MultiScreenSortDevBean.SortlistBean sortlistBean = sortPlayDevlist.get(i);
            DevicesBean devices = sortlistBean.getDeviceBean();
            int lAreaId = i + 1;
            int channelId = devices.getChannels();
            if (lAreaId == 1) {
                mnPlayControl1.setDeviceInfo(devices, channelId);
                mnPlayControl1.showMultiPerPic(devices);
                mnPlayControl1.startLive(channelId, 1);
                tvDevName1.setText(devices.getDev_name());
            } else if (lAreaId == 2) {
                mnPlayControl2.setDeviceInfo(devices, channelId);
                mnPlayControl2.showMultiPerPic(devices);
                mnPlayControl2.startLive(channelId, 1);
                tvDevName2.setText(devices.getDev_name());
            } else if (lAreaId == 3) {
                mnPlayControl3.setDeviceInfo(devices, channelId);
                mnPlayControl3.showMultiPerPic(devices);
                mnPlayControl3.startLive(channelId, 1);
                tvDevName3.setText(devices.getDev_name());
            } else if (lAreaId == 4) {
                mnPlayControl4.setDeviceInfo(devices, channelId);
                mnPlayControl4.showMultiPerPic(devices);
                mnPlayControl4.startLive(channelId, 1);
                tvDevName4.setText(devices.getDev_name());
            }
        }
    }

    /**
     * Keeps a saved grid entry when any entry in cloudDevList has the same serial number; the
     * channel of the entry plays no part in the match.
     */
    public boolean isHadDev(MultiScreenSortDevBean.SortlistBean sortlistBean) {
        String sortSn = sortlistBean.getDeviceBean().getSn();
        int sortChannel = sortlistBean.getDeviceBean().getChannels();
        for (DevicesBean devicesBean : cloudDevList) {
            if (sortSn.equals(devicesBean.getSn())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the shared Constants.ISCLICK flag to true every time this screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * Back leaves the screen through backFinish. Shrink and expand slide the device bar, each only
     * when no slide is already running.
     */
    @OnClick({R.id.iv_back, R.id.iv_shrink, R.id.iv_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backFinish();
                break;
            case R.id.iv_shrink:
                if (showDevBarFinished) {
                    showDevBarFinished = false;
                    ivExpand.setVisibility(View.VISIBLE);
                    ivShrink.setVisibility(View.GONE);
                    // Slides the bar right by defWidth - lastWidth over 800 ms. For example,
                    // defWidth 1000 and lastWidth 90 move it by 910 px. ShrinkMainLay then narrows
                    // the bar to lastWidth so that only the expand strip remains.
                    TranslateUtil.setTranslateView(rlMoreDevLay, 0, defWidth - lastWidth, 0, 0, 800, true, shrinkLay);
                }
                break;
            case R.id.iv_expand:
                if (showDevBarFinished) {
                    showDevBarFinished = false;
                    ivExpand.setVisibility(View.GONE);
                    ivShrink.setVisibility(View.VISIBLE);
                    // The bar is widened to defWidth before the slide starts, so its full content
                    // is present while it moves back from the offset defWidth - lastWidth to 0.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
                    layoutParams.width = defWidth;
                    layoutParams.height = defHeight;
                    rlMoreDevLay.setLayoutParams(layoutParams);
                    TranslateUtil.setTranslateView(rlMoreDevLay, defWidth - lastWidth, 0, 0, 0, 800, true, expandkLay);
                }
                break;
        }
    }

    /**
     * Back is always consumed, even when backFinish refuses to leave; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFinish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The checks run in a fixed order. An open talk or recording shows a toast and stays. Full
     * screen returns to the grid. Otherwise the four tasks are released on the pool, and finish
     * runs without waiting for the release to end.
     */
    private void backFinish() {

        if (talkIsOpen) {
            ToastUtils.MyToastBottom(getString(R.string.task_tolking));
        } else if (recordIsOpen) {
            ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
        } else {

            if (isFullScreen) {
                gotoMultiScreen();
            } else {

                nvrMaps.clear();
                cachedThreadPool.execute(() -> {
                    mnPlayControl1.releaseTask();
                    mnPlayControl2.releaseTask();
                    mnPlayControl3.releaseTask();
                    mnPlayControl4.releaseTask();
                });
                finish();
            }
        }
    }

    /**
     * Loads the tapped bar device into the selected cell. If the device already plays in another
     * cell, that cell and the selected cell swap devices instead. Taps are ignored while a switch
     * is pending or when the lock is busy.
     */
    @Override
    public void onCickedDevItem(DevicesBean item) {
        if (isSwitchFinished) {
            try {
                boolean bGetLock = mSwitchTaskLock.tryLock(100L, TimeUnit.MILLISECONDS);
                if (!bGetLock) {
                    return;
                }
                isSwitchFinished = false;
                // channelId and the four old devices are read here on the main thread, before the
                // worker lambdas run, so later changes to the controls cannot alter them.
                int channelId = item.getChannels();

                DevicesBean oldDv1 = mnPlayControl1.getCurrentDevice();
                DevicesBean oldDv2 = mnPlayControl2.getCurrentDevice();
                DevicesBean oldDv3 = mnPlayControl3.getCurrentDevice();
                DevicesBean oldDv4 = mnPlayControl4.getCurrentDevice();

                PrilaLixPlayControl selectControl = null;
                TextView selectTView = null;
                PrilaLixPlayControl clickControl = null;
                TextView clickTView = null;
                // The selected cell receives the tapped device. Any mAreaId other than 1 to 3
                // falls to cell 4.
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
                // Finds a cell already playing the tapped device, matched by channel and serial.
                // If several cells match, the last checked one wins.
                if ((item != null) && (oldDv1 != null) && (item.getChannels() == oldDv1.getChannels()) && item.getSn().equals(oldDv1.getSn())) {
                    clickControl = mnPlayControl1;
                    clickTView = tvDevName1;
                }
                if ((item != null) && (oldDv2 != null) && (item.getChannels() == oldDv2.getChannels()) && item.getSn().equals(oldDv2.getSn())) {
                    clickControl = mnPlayControl2;
                    clickTView = tvDevName2;
                }
                if ((item != null) && (oldDv3 != null) && (item.getChannels() == oldDv3.getChannels()) && item.getSn().equals(oldDv3.getSn())) {
                    clickControl = mnPlayControl3;
                    clickTView = tvDevName3;
                }
                if ((item != null) && (oldDv4 != null) && (item.getChannels() == oldDv4.getChannels()) && item.getSn().equals(oldDv4.getSn())) {
                    clickControl = mnPlayControl4;
                    clickTView = tvDevName4;
                }

                // The device is not on the grid. The selected cell's task is released on the pool,
                // which can block, and the new live task is then started on the main thread.
                // Message 100 after 200 ms reopens switching and saves the order, and the adapter
                // replaces the old device with the new one.
                if (clickControl == null) {
                    if (mAreaId == 1) {
                        cachedThreadPool.execute(() -> {
                            mnPlayControl1.releaseTask();
                            myHandler.post(() -> {
                                mnPlayControl1.setDeviceInfo(item, channelId);
                                mnPlayControl1.showMultiPerPic(item);
                                mnPlayControl1.startLive(channelId, 1);
                                tvDevName1.setText(item.getDev_name());
                                //延时处理
                                myHandler.sendEmptyMessageDelayed(100, 200);
                                devAdapter.replaceDevice(oldDv1, item);
                            });
                        });

                    } else if (mAreaId == 2) {
                        cachedThreadPool.execute(() -> {
                            mnPlayControl2.releaseTask();
                            myHandler.post(() -> {
                                mnPlayControl2.setDeviceInfo(item, channelId);
                                mnPlayControl2.showMultiPerPic(item);
                                mnPlayControl2.startLive(channelId, 1);
                                tvDevName2.setText(item.getDev_name());
                                //延时处理
                                myHandler.sendEmptyMessageDelayed(100, 200);
                                devAdapter.replaceDevice(oldDv2, item);
                            });
                        });

                    } else if (mAreaId == 3) {
                        cachedThreadPool.execute(() -> {
                            mnPlayControl3.releaseTask();
                            myHandler.post(() -> {
                                mnPlayControl3.setDeviceInfo(item, channelId);
                                mnPlayControl3.showMultiPerPic(item);
                                mnPlayControl3.startLive(channelId, 1);
                                tvDevName3.setText(item.getDev_name());
                                //延时处理
                                myHandler.sendEmptyMessageDelayed(100, 200);
                                devAdapter.replaceDevice(oldDv3, item);
                            });
                        });

                    } else {
                        cachedThreadPool.execute(() -> {
                            mnPlayControl4.releaseTask();
                            myHandler.post(() -> {
                                mnPlayControl4.setDeviceInfo(item, channelId);
                                mnPlayControl4.showMultiPerPic(item);
                                mnPlayControl4.startLive(channelId, 1);
                                tvDevName4.setText(item.getDev_name());
                                //延时处理
                                myHandler.sendEmptyMessageDelayed(100, 200);
                                devAdapter.replaceDevice(oldDv4, item);
                            });
                        });

                    }
                } else {

                    // The tapped device already plays in the selected cell, so only the switch is
                    // closed.
                    if (selectControl == clickControl) {
                        myHandler.sendEmptyMessageDelayed(100, 200);
                    } else {
                        // Effectively final copies, so the lambdas below can capture them.
                        PrilaLixPlayControl finalClickControl = clickControl;
                        PrilaLixPlayControl finalSelectControl = selectControl;
                        TextView finalSelectTView = selectTView;
                        TextView finalClickTView = clickTView;
                        // Swap. For example, cell 1 is selected and shows A, and B is tapped while
                        // playing in cell 3. Both tasks are released, then cell 3 starts A and
                        // cell 1 starts B.
                        DevicesBean oldDev = selectControl.getCurrentDevice();
                        // An empty selected cell has nothing to move into the other cell, so the
                        // switch is closed without a swap.
                        if (oldDev == null) {
                            myHandler.sendEmptyMessageDelayed(100, 200);
                            return;
                        }
                        cachedThreadPool.execute(() -> {
                            finalSelectControl.releaseTask();
                            finalClickControl.releaseTask();
                            myHandler.post(() -> {
                                finalClickControl.setDeviceInfo(oldDev, oldDev.getChannels());
                                finalClickControl.showMultiPerPic(oldDev);
                                finalClickControl.startLive(oldDev.getChannels(), 1);
                                finalClickTView.setText(oldDev.getDev_name());
                                //执行第二个
                                finalSelectControl.setDeviceInfo(item, channelId);
                                finalSelectControl.showMultiPerPic(item);
                                finalSelectControl.startLive(channelId, 1);
                                finalSelectTView.setText(item.getDev_name());
                                //延时处理
                                myHandler.sendEmptyMessageDelayed(100, 200);
                            });
                        });

                    }
                }

                // Advances the selection so the next tap fills the next cell, wrapping after the
                // last filled cell or after cell 4. With 3 grid entries: 1 goes to 2, 2 goes to 3,
                // and 3 wraps to 1.
                if (mAreaId < 4) {
                    if (mAreaId < sortPlayDevlist.size()) mAreaId++;
                    else mAreaId = 1;
                } else mAreaId = 1;
                selectPlayArea(mAreaId);
                mSwitchTaskLock.unlock();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects the tapped cell, lets its control start a live task again and highlights its border.
     */
    @Override
    public void onSingleClick(int areaId) {
        LogUtil.i(TAG, " === onSingleClick === " + areaId);
        mAreaId = areaId;
        if (areaId == 1) {
            mnPlayControl1.enableStartLive();
        } else if (areaId == 2) {
            mnPlayControl2.enableStartLive();
        } else if (areaId == 3) {
            mnPlayControl3.enableStartLive();
        } else if (areaId == 4) {
            mnPlayControl4.enableStartLive();
        }
        selectPlayArea(areaId);
    }

    /**
     * Gives the chosen cell a blue border and the other three a dark one. An id outside 1 to 4
     * leaves all borders unchanged, but it is still stored in mAreaId.
     */
    public void selectPlayArea(int areaId) {
        this.mAreaId = areaId;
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
     * Long presses on the grid are detected by longClockTime in onViewTouchEvent instead.
     */
    @Override
    public void onLongClick(int areaId) {

    }

    /**
     * Touch state machine for the grid layer. DOWN arms the long-press timer, MOVE either cancels
     * it or drags the floating view, and UP counts taps and ends a drag.
     */
    @Override
    public void onViewTouchEvent(int areaId, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:   //手指按下震动
                moveX = event.getX();
                moveY = event.getY();
                LogUtil.i(TAG, "isSingleFingerClick event.getPointerCount() : " + event.getPointerCount());
                if (event.getPointerCount() == 1) {
                    isSingleFingerClick = true;
                } else {
                    isSingleFingerClick = false;
                }
                Log.i("MainActivity", "ACTION_DOWN ：" + moveX + " , " + moveY);
                // The timer is stopped before it is restarted, so a new DOWN never leaves an
                // earlier countdown running.
                if (longClockTime != null && isSingleFingerClick) {
                    longClockTime.stopTimer();
                    longClockTime.startTimer(300);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("MainActivity", "-- ACTION_MOVE ：" + rlTranslationLay.getX() + " , " + rlTranslationLay.getX() +
                        "| " + (event.getX() - moveX) + " , " + (event.getY() - moveY));
                // A move of more than 25 px on either axis before the 300 ms pass cancels the long
                // press, so a swipe never enters drag mode.
                if (Math.abs(moveX - event.getX()) > 25
                        || Math.abs(moveY - event.getY()) > 25) {
                    if (longClockTime != null) {
                        longClockTime.stopTimer();
                    }
                }
                // While dragging, the floating layer follows the finger by its offset from the
                // DOWN point. Its gravity was set by resetPosition to the source cell's corner, so
                // an offset of 0 puts it exactly over that cell.
                if (mScreenState == ScreenState.Screen_Moving && rlTranslationLay != null) {
                    rlTranslationLay.setTranslationX(event.getX() - moveX);
                    rlTranslationLay.setTranslationY(event.getY() - moveY);
                    if (rlTranslationLay.getVisibility() != View.VISIBLE)
                        rlTranslationLay.setVisibility(View.VISIBLE);
                    if (mnTranslationPlayControl != null) {
                        mnTranslationPlayControl.setVisibleV(View.VISIBLE);
                    }

                    // On the first drag move, the source cell and its video are hidden so only the
                    // floating copy shows. mRlChannelLay is then nulled so that this runs only
                    // once per drag.
                    if (mRlChannelLay != null && mRlChannelLay.getVisibility() == View.VISIBLE) {
                        LogUtil.i(TAG, "== mRlChannelLay.setVisibility(View.INVISIBLE)");
                        mRlChannelLay.setVisibility(View.INVISIBLE);
                        mLPlayControl.setVisibleV(View.INVISIBLE);
                        mRlChannelLay = null;
                    }
                    movingView(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.i(TAG, "isSingleFingerClick : " + isSingleFingerClick);
                // clickCountStatistics itself returns when not in grid state, so a drag's UP is
                // not counted as a tap.
                if (isSingleFingerClick) {
                    clickCountStatistics(event.getX(), event.getY());
                }
                if (longClockTime != null) {
                    longClockTime.stopTimer();
                }

                // The drop is handled before the state returns to grid, because replacementView
                // does nothing outside Screen_Moving.
                if (mScreenState == ScreenState.Screen_Moving) {
                    replacementView(event.getX(), event.getY());
                    mScreenState = ScreenState.Screen_4_Plaing;
                }
                break;
        }
    }

    /**
     * OnMTimerFinished moves the state from Screen_4_Plaing to Screen_Moving, and ACTION_UP moves
     * it back after the drop.
     */
    private enum ScreenState {

        Screen_4_Plaing,        //标示一铺4活动模式
        Screen_Moving,          //标示视频移动模式
        Screen_Full           //标示视频满屏模式
    }


    /**
     * lastArea is 0 when no tap is pending; lastClickTime is when the current tap pair began.
     */
    private int lastArea = 0;
    private long lastClickTime = 0L;

    /**
     * Maps a tap to a quadrant and decides between single and double click. With a 1920x1080
     * screen the centre is (960, 540), and a tap at (100, 600) falls in area 3. Strict comparisons
     * send a point on a centre line to area 4.
     */
    private void clickCountStatistics(float moveX, float moveY) {
        if (mScreenState == ScreenState.Screen_4_Plaing) {
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;
            int localArea;

            if (moveX < centerX && moveY < centerY) {
                localArea = 1;
            } else if (moveX > centerX && moveY < centerY) {
                localArea = 2;
            } else if (moveX < centerX && moveY > centerY) {
                localArea = 3;
            } else {
                localArea = 4;
            }
            // The 200 ms window runs from the first tap of a pair. A tap at t=0 resets the window
            // and gives a single click. A tap in the same quadrant at t=150 gives a double click.
            // A tap at t=250 resets the window again and is a single click.
            long sysTimeMillis = System.currentTimeMillis();
            if (sysTimeMillis - lastClickTime > 200) {
                lastClickTime = sysTimeMillis;
                lastArea = 0;
            }

            if (lastArea == localArea) {
                onDoubleClick(lastArea);
            } else {
                lastArea = localArea;
                onSingleClick(lastArea);
            }
        }
    }

    /**
     * In full screen, a double click returns to the grid unless Constants.isVideo is set, in which
     * case a toast is shown. In the grid, it enlarges the tapped cell.
     */
    @Override
    public void onDoubleClick(int areaId) {
        LogUtil.i(TAG, "onDoubleClick id :" + areaId);
        mAreaId = areaId;
        if (isFullScreen) {
            if (Constants.isVideo) {
                ToastUtils.MyToast(getString(R.string.task_revideoing));
            } else {
                gotoMultiScreen();
            }
        } else {

            isFullScreen = true;
            // Full screen is entered only when mAreaId <= cloudDevList.size().
            if (mAreaId <= cloudDevList.size()) {

                // The chosen cell stays visible in video model 98 without the screenshot
                // animation, and the other three are paused and hidden. Stream 0 is requested
                // unless the device type is 5 or 13. The branches for cells 2 to 4 follow the same
                // steps.
                if (mAreaId == 1) {
                    mnPlayControl2.mnts_Paused();
                    mnPlayControl3.mnts_Paused();
                    mnPlayControl4.mnts_Paused();

                    mnPlayControl1.setVideoModel(98);
                    mnPlayControl1.showScreenshotAnimation(false);
                    if (mnPlayControl1.getCurrentDevice() != null && mnPlayControl1.getCurrentDevice().getType() != 5
                            && mnPlayControl1.getCurrentDevice().getType() != 13) {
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
                    if (mnPlayControl2.getCurrentDevice() != null && mnPlayControl2.getCurrentDevice().getType() != 5
                            && mnPlayControl2.getCurrentDevice().getType() != 13) {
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

                    if (mnPlayControl3.getCurrentDevice() != null && mnPlayControl3.getCurrentDevice().getType() != 5
                            && mnPlayControl3.getCurrentDevice().getType() != 13) {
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
                    if (mnPlayControl4.getCurrentDevice() != null && mnPlayControl4.getCurrentDevice().getType() != 5
                            && mnPlayControl4.getCurrentDevice().getType() != 13) {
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
                // Hiding the touch layer stops onViewTouchEvent from getting touches, and hiding
                // the bar stops device switching, while a cell is enlarged.
                ivScreenTouch.setVisibility(View.GONE);
                rlMoreDevLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on the main thread when a long press fires. It finds the pressed cell from the DOWN
     * point and places the floating layer over it in the matching corner. An empty cell cancels
     * the drag by putting the state back to grid.
     */
    public void resetPosition(float moveX, float moveY) {
        if (mScreenState == ScreenState.Screen_Moving) {

            int centerX = this.screenWidth / 2;
            int centerY = this.screenHeight / 2;

            FrameLayout.LayoutParams translationLayParams = (FrameLayout.LayoutParams) rlTranslationLay.getLayoutParams();
            long videoTaskContext = 0l;

            if (moveX < centerX && moveY < centerY) {
                originalArea = 1;
                mLPlayControl = mnPlayControl1;
                mRlChannelLay = rlChannel1;
                videoTaskContext = mnPlayControl1.getVideoTaskContext();
                translationLayParams.gravity = Gravity.LEFT | Gravity.TOP;

            } else if (moveX > centerX && moveY < centerY) {
                originalArea = 2;
                mLPlayControl = mnPlayControl2;
                mRlChannelLay = rlChannel2;
                videoTaskContext = mnPlayControl2.getVideoTaskContext();
                translationLayParams.gravity = Gravity.RIGHT | Gravity.TOP;

            } else if (moveX < centerX && moveY > centerY) {
                originalArea = 3;
                mLPlayControl = mnPlayControl3;
                mRlChannelLay = rlChannel3;
                videoTaskContext = mnPlayControl3.getVideoTaskContext();
                translationLayParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

            } else {
                originalArea = 4;
                mLPlayControl = mnPlayControl4;
                mRlChannelLay = rlChannel4;
                videoTaskContext = mnPlayControl4.getVideoTaskContext();
                translationLayParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            }


            DevicesBean devices = mLPlayControl.getCurrentDevice();

            if (devices == null) {
                mScreenState = ScreenState.Screen_4_Plaing;
            } else {
                LogUtil.i(TAG, "setNVrVideoTaskInfo : " + devices.getDev_name() + " , "
                        + devices.getChannels() + " , "
                        + videoTaskContext + " , "
                        + mLPlayControl.getTaskStatus());
                selectPlayArea(originalArea);

                // The floating layer takes the exact size of the source cell, so the copy lines up
                // with it before the first move.
                translationLayParams.width = mRlChannelLay.getWidth();
                translationLayParams.height = mRlChannelLay.getHeight();
                rlTranslationLay.setLayoutParams(translationLayParams);

                // A running source task keeps its context in mlVideoTaskContext and shows its last
                // picture in the floating copy. Otherwise the context is 0 and the file is null.
                // The floating control itself always gets context 0, so the live task stays with
                // the source control.
                if (moveImage) {
                    mLVTaskStatus = mLPlayControl.getTaskStatus();
                    if (mLPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        mlVideoTaskContext = mLPlayControl.getVideoTaskContext();
                        mlPerFile = mLPlayControl.getPerFile();
                        mnTranslationPlayControl.showMultiPerPic(devices, mlPerFile);
                    } else {
                        mlVideoTaskContext = 0l;
                        mlPerFile = null;
                        mnTranslationPlayControl.showMultiPerPic(devices);
                    }
                    mnTranslationPlayControl.setNVrVideoTaskInfo(devices, devices.getChannels(), 0l, mLVTaskStatus);
                } else {
                    mnTranslationPlayControl.setNVrVideoTaskInfo(devices, devices.getChannels(), videoTaskContext, mLPlayControl.getTaskStatus());
                }
                tvTranslationDevname.setText(devices.getDev_name());

                //隐藏主界面设备栏
                if (ivShrink.getVisibility() == View.VISIBLE && showDevBarFinished) {
                    showDevBarFinished = false;
                    ivExpand.setVisibility(View.VISIBLE);
                    ivShrink.setVisibility(View.GONE);

                    TranslateUtil.setTranslateView(rlMoreDevLay, 0, defWidth - lastWidth, 0, 0, 800, true, shrinkLay);
                }
            }
        }
    }


    /**
     * During a drag, highlights whichever cell is under the finger; no video is moved until the
     * drop.
     */
    public void movingView(float moveX, float moveY) {
        if (mScreenState == ScreenState.Screen_Moving) {
            int local;

            int centerX = this.screenWidth / 2;
            int centerY = this.screenHeight / 2;

            if (moveX < centerX && moveY < centerY) {
                local = 1;
            } else if (moveX > centerX && moveY < centerY) {
                local = 2;
            } else if (moveX < centerX && moveY > centerY) {
                local = 3;
            } else {
                local = 4;
            }

            selectPlayArea(local);
        }
    }


    /**
     * Ends a drag at the drop point. When the point is over another cell that has a device, the
     * two cells swap devices and task contexts. A drop on the source cell or on an empty cell puts
     * the source back as it was.
     */
    public void replacementView(float moveX, float moveY) {
        if (mScreenState == ScreenState.Screen_Moving) {
            int local;
            PrilaLixPlayControl lPlayControl;

            int centerX = this.screenWidth / 2;
            int centerY = this.screenHeight / 2;

            if (moveX < centerX && moveY < centerY) {
                local = 1;
                lPlayControl = mnPlayControl1;
            } else if (moveX > centerX && moveY < centerY) {
                local = 2;
                lPlayControl = mnPlayControl2;
            } else if (moveX < centerX && moveY > centerY) {
                local = 3;
                lPlayControl = mnPlayControl3;
            } else {
                local = 4;
                lPlayControl = mnPlayControl4;
            }

            DevicesBean mTargetDevice = lPlayControl.getCurrentDevice();
            long mTargetTaskContext = lPlayControl.getVideoTaskContext();
            int mTargetTaskStatus = lPlayControl.getTaskStatus();

            if (mTargetDevice != null && local != originalArea) {

                LogUtil.i(TAG, "目的地设备 name: " + mTargetDevice.getDev_name()
                        + " ,channelId:" + mTargetDevice.getChannels()
                        + " ,TaskStatus:" + mTargetTaskStatus);

                DevicesBean defDevice = mnTranslationPlayControl.getCurrentDevice();
                LogUtil.i(TAG, "被拖动设备 name:" + defDevice.getDev_name()
                        + " ,channelId: " + defDevice.getChannels()
                        + " ,TaskStatus:" + mnTranslationPlayControl.getTaskStatus());

                // The drop cell takes the dragged device with the context and status saved when
                // the drag began, plus its preview picture. For example, dragging from cell 1 to
                // cell 4 gives cell 4 cell 1's device and task.
                if (local == 1) {
                    if (moveImage) {
                        if (mlPerFile != null) {
                            mnPlayControl1.showMultiPerPic(defDevice, mlPerFile);
                        } else {
                            mnPlayControl1.showMultiPerPic(defDevice);
                        }
                        mnPlayControl1.setDeviceInfo(defDevice, defDevice.getChannels());
                        mnPlayControl1.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(), mlVideoTaskContext, mLVTaskStatus);
                    } else {
                        mnPlayControl1.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(),
                                mnTranslationPlayControl.getVideoTaskContext(), mnTranslationPlayControl.getTaskStatus());
                    }
                    tvDevName1.setText(defDevice.getDev_name());
                } else if (local == 2) {
                    if (moveImage) {
                        if (mlPerFile != null) {
                            mnPlayControl2.showMultiPerPic(defDevice, mlPerFile);
                        } else {
                            mnPlayControl2.showMultiPerPic(defDevice);
                        }
                        mnPlayControl2.setDeviceInfo(defDevice, defDevice.getChannels());
                        mnPlayControl2.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(), mlVideoTaskContext, mLVTaskStatus);
                    } else {
                        mnPlayControl2.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(),
                                mnTranslationPlayControl.getVideoTaskContext(), mnTranslationPlayControl.getTaskStatus());
                    }
                    tvDevName2.setText(defDevice.getDev_name());
                } else if (local == 3) {
                    if (moveImage) {
                        if (mlPerFile != null) {
                            mnPlayControl3.showMultiPerPic(defDevice, mlPerFile);
                        } else {
                            mnPlayControl3.showMultiPerPic(defDevice);
                        }
                        mnPlayControl3.setDeviceInfo(defDevice, defDevice.getChannels());
                        mnPlayControl3.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(), mlVideoTaskContext, mLVTaskStatus);
                    } else {
                        mnPlayControl3.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(),
                                mnTranslationPlayControl.getVideoTaskContext(), mnTranslationPlayControl.getTaskStatus());
                    }
                    tvDevName3.setText(defDevice.getDev_name());
                } else if (local == 4) {
                    if (moveImage) {
                        if (mlPerFile != null) {
                            mnPlayControl4.showMultiPerPic(defDevice, mlPerFile);
                        } else {
                            mnPlayControl4.showMultiPerPic(defDevice);
                        }
                        mnPlayControl4.setDeviceInfo(defDevice, defDevice.getChannels());
                        mnPlayControl4.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(), mlVideoTaskContext, mLVTaskStatus);
                    } else {
                        mnPlayControl4.setNVrVideoTaskInfo(defDevice, defDevice.getChannels(),
                                mnTranslationPlayControl.getVideoTaskContext(), mnTranslationPlayControl.getTaskStatus());
                    }
                    tvDevName4.setText(defDevice.getDev_name());
                }


                LogUtil.i(TAG, "目的地设备 name: " + mTargetDevice.getDev_name()
                        + " ,channelId:" + mTargetDevice.getChannels()
                        + " , videoTaskContext:" + mTargetTaskContext
                        + " ,TaskStatus:" + mTargetTaskStatus);
                // The source cell is shown again and takes the drop cell's former device, context
                // and status, which were read before the drop cell was overwritten.
                if (originalArea == 1) {
                    rlChannel1.setVisibility(View.VISIBLE);
                    mnPlayControl1.setNVrVideoTaskInfo(mTargetDevice, mTargetDevice.getChannels(), mTargetTaskContext, mTargetTaskStatus);
                    tvDevName1.setText(mTargetDevice.getDev_name());
                } else if (originalArea == 2) {
                    rlChannel2.setVisibility(View.VISIBLE);
                    mnPlayControl2.setNVrVideoTaskInfo(mTargetDevice, mTargetDevice.getChannels(), mTargetTaskContext, mTargetTaskStatus);
                    tvDevName2.setText(mTargetDevice.getDev_name());
                } else if (originalArea == 3) {
                    rlChannel3.setVisibility(View.VISIBLE);
                    mnPlayControl3.setNVrVideoTaskInfo(mTargetDevice, mTargetDevice.getChannels(), mTargetTaskContext, mTargetTaskStatus);
                    tvDevName3.setText(mTargetDevice.getDev_name());
                } else {
                    rlChannel4.setVisibility(View.VISIBLE);
                    mnPlayControl4.setNVrVideoTaskInfo(mTargetDevice, mTargetDevice.getChannels(), mTargetTaskContext, mTargetTaskStatus);
                    tvDevName4.setText(mTargetDevice.getDev_name());
                }
                selectPlayArea(local);

                // The floating control's context is zeroed before it is hidden, so it no longer
                // refers to the task now owned by a grid cell. Message 100 then saves the new
                // order.
                mnTranslationPlayControl.setlVideoTaskContext(0);
                mnTranslationPlayControl.setVisibleV(View.INVISIBLE);
                rlTranslationLay.setVisibility(View.GONE);
                myHandler.sendEmptyMessageDelayed(100, 200);
            } else {
                mnTranslationPlayControl.setVisibleV(View.INVISIBLE);
                rlTranslationLay.setVisibility(View.GONE);

                // Cancelled drop: the source control gets back the context and status saved in
                // resetPosition, and its cell is shown and reselected.
                if (originalArea == 1) {
                    mnPlayControl1.reSetVideoTaskContext(mlVideoTaskContext, mLVTaskStatus);
                    rlChannel1.setVisibility(View.VISIBLE);
                } else if (originalArea == 2) {
                    mnPlayControl2.reSetVideoTaskContext(mlVideoTaskContext, mLVTaskStatus);
                    rlChannel2.setVisibility(View.VISIBLE);
                } else if (originalArea == 3) {
                    mnPlayControl3.reSetVideoTaskContext(mlVideoTaskContext, mLVTaskStatus);
                    rlChannel3.setVisibility(View.VISIBLE);
                } else {
                    mnPlayControl4.reSetVideoTaskContext(mlVideoTaskContext, mLVTaskStatus);
                    rlChannel4.setVisibility(View.VISIBLE);
                }
                selectPlayArea(originalArea);
            }
        }
    }

    /**
     * The timer callback sets the drag state at once, then does the vibration and layout work
     * through myHandler, which runs on the main thread. mCookie is not used.
     */
    @Override
    public void OnMTimerFinished(int mCookie) {
        mScreenState = ScreenState.Screen_Moving;
        myHandler.post(() -> {
            VibratorUtil.Vibrate(this, 100);
            resetPosition(moveX, moveY);
        });
    }

    /**
     * Cell the current drag started from, set by resetPosition.
     */
    int originalArea = 1;

    /**
     * Restores the 2x2 grid from full screen. All four controls go back to model 93 and stream 1
     * and are resumed and shown, the selected cell gets the blue border, and the dividers, cells,
     * touch layer and bar reappear.
     */
    private void gotoMultiScreen() {
        LogUtil.i(TAG, "onDoubleClick gotoMultiScreen");

        isFullScreen = false;
        ivScreenTouch.setVisibility(View.VISIBLE);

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


    /**
     * Task status and context of the drag source, saved by resetPosition and used by
     * replacementView; the status starts at 7 and the context at 0 before the first drag.
     */
    int mLVTaskStatus = 7;
    long mlVideoTaskContext = 0;

    /**
     * Listener shared by the four grid controls. Only the recording, audio and talk callbacks
     * change state here, and backFinish reads that state.
     */
    public class LPlayControlLinstener implements MNPlayControlLinstener {

        @Override
        public void onSceenExpand() {

        }

        @Override
        public void onSceenShrink() {

        }

        @Override
        public void onRecordStat() {
            recordIsOpen = true;
        }

        @Override
        public void onRecordEnd(String fileName) {
            recordIsOpen = false;
        }

        @Override
        public void onCaptureEnd(File pergrafPic) {

        }

        @Override
        public void onDownloadTaskStatus(boolean taskStatus, int downStatus, float angle, String fileName) {

        }

        @Override
        public void onSetSessionCtrl(String sessionCtrl, int sessionCtrlState, String mSetPointIndex, boolean result, String pointPreview) {

        }

        @Override
        public void onDelSessionCtrl(String sessionCtrl, int sessionCtrlState, String mDelPrePositionId, boolean result) {

        }

        @Override
        public void onGotoSessionCtrl(String sessionCtrl, int sessionCtrlState, String mGotoPointIndex, boolean result) {

        }

        @Override
        public void screenOrientation(int orientation) {

        }

        @Override
        public void onSdCardVideos(String pts, String posArr) {

        }

        @Override
        public void onHadTfCard(boolean hadTfCard) {

        }

        @Override
        public void runSpeed(int year, int mon, int day, int hour, int min, int sec, long iSpeedOfProgress) {

        }

        @Override
        public void playFinished(int taskstatus) {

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
        public void onAudioSwitchChanged(boolean bOpen) {
            audioIsOpen = bOpen;
        }

        @Override
        public void onHoldTalkSwitchChanged(boolean bOpen) {
            // Hold-to-talk and phone talk share talkIsOpen, so closing either one clears the flag
            // even if the other is still open.
            talkIsOpen = bOpen;
        }

        @Override
        public void onPhoneTalkSwitchChanged(boolean bOpen) {
            talkIsOpen = bOpen;
        }

        @Override
        public void onClickScreenshot(String url) {

        }

        @Override
        public void onToborder() {

        }
    }

    /**
     * 功能说明: 缩小主窗口动画监听
     */
    public class ShrinkMainLay implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * After the slide out, the animation is cleared and the bar is narrowed to lastWidth, so
         * it no longer takes its full width off screen. Bar taps are then allowed again.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "ShrinkMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);

            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = lastWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
            showDevBarFinished = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * 功能说明: 放大主窗口动画监听
     */
    public class ExpandMainLay implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * After the slide back, the bar keeps its full defWidth. showDevBarFinished is set back to
         * true so that shrink is allowed again.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "ExpandMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);

            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = defWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
            showDevBarFinished = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Static, and holding the activity only through a weak reference, so queued delayed messages
     * do not keep a finished activity in memory. Messages that arrive after the activity is
     * collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MultiScreenVActivity2> mActivity;

        public MyHandler(MultiScreenVActivity2 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MultiScreenVActivity2 activity = mActivity.get();
            if (activity != null) {
                // Message 100 ends a device switch or drop: switching is reopened and the four
                // cells' current devices are saved with setSortDevList, which is the order
                // initView reads back on the next start.
                if (msg.what == 100) {
                    activity.isSwitchFinished = true;
                    DevicesBean oldDv1 = activity.mnPlayControl1.getCurrentDevice();
                    DevicesBean oldDv2 = activity.mnPlayControl2.getCurrentDevice();
                    DevicesBean oldDv3 = activity.mnPlayControl3.getCurrentDevice();
                    DevicesBean oldDv4 = activity.mnPlayControl4.getCurrentDevice();

                    MultiScreenSortDevBean.setSortDevList(oldDv1, oldDv2, oldDv3, oldDv4);
                }else if(msg.what == 200){
                    activity.devAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Serials queried by getNVRIPCInfo. It is declared here but initialised with the fields, so it
     * exists before onCreate calls initData.
     */
    private ArrayList<String> mNvrSns = new ArrayList<>();

    /**
     * On a pool thread, asks MNJni for each serial's channel status as JSON and stores one flag
     * per channel in CameraFragment.mNvrChannelsInfo, keyed by serial plus channel number, so "AB"
     * with channel 2 gives "AB2".
     */
    private void getNVRIPCInfo(ArrayList<String> mNvrSns) {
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
                        if (option.isResult()) {
                            for (NVRIPCInfoBean.ChannelBean channelBean : option.getParams()) {
                                if (channelBean.isResult()) {
                                    CameraFragment.mNvrChannelsInfo.put(sn + channelBean.getChannel(), true);
                                } else {
                                    CameraFragment.mNvrChannelsInfo.put(sn + channelBean.getChannel(), false);
                                }
                            }
                        } else {
                            // On a failed result with code 415, channels 0 to 3 are all marked
                            // false. Other failures leave the existing entries as they were.
                            if (option.getCode() == 415) {
                                for (int i = 0; i < 4; i++) {
                                    CameraFragment.mNvrChannelsInfo.put(sn + i, false);
                                }
                            }
                        }
                    }
                }
                // Sent once, after all serials are done. An exception skips the remaining serials
                // and this message too, so the bar is not redrawn.
                myHandler.sendEmptyMessageDelayed(200, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}

/*
 * Plays up to four live camera streams in a two-by-two grid and lets the user choose, from a
 * horizontal list, which device or channel each pane shows. onCreate builds cloudDevList from the
 * shared device list, fills the list and starts live playback for its first four entries. A
 * pre-draw listener on flMainLay resizes the panes to half the measured area and recomputes the
 * list panel width whenever that area changes. The play controls report clicks back here: a single
 * click selects the pane that onCickedDevItem will reload, a double click scales that pane to full
 * size while the others pause, and back first scales it down again before the screen closes.
 * Player release runs on cachedThreadPool, and the follow-up setup is posted back to the main
 * thread through myHandler.
 */
package com.prilalix.camera.activity.homepage;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.adapter.MultiDevAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.TranslateUtil;
import com.prilalix.player.MNNvrControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 	多屏的activity 仅限制有通道的NVR和IPC预览之间的切换播放
 */
public class MultiScreenActivity extends AppCompatActivity implements MNNvrControlLinstener,
        MultiDevAdapter.OnItemClickListener {

    private String TAG = MultiScreenActivity.class.getSimpleName();
    /**
     * Player for pane 1. initView registers the four players with ids 1 to 4, and those ids are
     * the values used by onSingleClick, onDoubleClick and mAreaId.
     */
    @Bind(R.id.mn_play_control_1)
    PrilaLixPlayControl mnPlayControl1;

    /**
     * Feeds both the bottom list and the initial pane assignment. It is filled once in initData,
     * where each type 4 device becomes four entries that share its sn and differ in channel
     * number. Its size drives the panel width in updateDefWidth.
     */
    private ArrayList<DevicesBean> cloudDevList = new ArrayList<>();

    @Bind(R.id.parent_lay)
    RelativeLayout parentLay;
    /**
     * Grid cells holding the players. initScreenView sizes them and setScaleAnimation animates
     * them.
     */
    @Bind(R.id.rl_channel_1)
    RelativeLayout rlChannel1;
    @Bind(R.id.rl_channel_2)
    RelativeLayout rlChannel2;
    @Bind(R.id.rl_channel_3)
    RelativeLayout rlChannel3;
    @Bind(R.id.rl_channel_4)
    RelativeLayout rlChannel4;
    @Bind(R.id.mn_play_control_2)
    PrilaLixPlayControl mnPlayControl2;
    @Bind(R.id.mn_play_control_3)
    PrilaLixPlayControl mnPlayControl3;
    @Bind(R.id.mn_play_control_4)
    PrilaLixPlayControl mnPlayControl4;
    /**
     * Panel around the device list. Its width alternates between lastWidth when collapsed and
     * defWidth when expanded.
     */
    @Bind(R.id.rl_more_dev_lay)
    RelativeLayout rlMoreDevLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_shrink)
    ImageView ivShrink;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;
    @Bind(R.id.m_recycler)
    RecyclerView mRecycler;
    /**
     * Its measured size, read in preDrawListener, becomes screenWidth and screenHeight.
     */
    @Bind(R.id.fl_main_lay)
    FrameLayout flMainLay;

    private MultiDevAdapter devAdapter;

    /**
     * Runs the blocking releaseTask calls off the main thread. A cached pool creates threads as
     * needed, so several switches in a row can release at the same time.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Runnables posted to it run there.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Half-size cell params captured in initScreenView. setScaleAnimation scales from them and
     * restores them on collapse, so they must be set by the first pre-draw before any double
     * click.
     */
    RelativeLayout.LayoutParams rlChannel1Params;
    RelativeLayout.LayoutParams rlChannel2Params;
    RelativeLayout.LayoutParams rlChannel3Params;
    RelativeLayout.LayoutParams rlChannel4Params;

    private ViewTreeObserver mVto;

    /**
     * Measured size of flMainLay, not of the display. Both stay 0 until the first pre-draw pass.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Expanded width of the list panel in pixels, set by updateDefWidth.
     */
    private int defWidth = 0;
    /**
     * Collapsed panel width, 30dp converted to pixels in initData.
     */
    private int lastWidth = 0;
    private int defHeight = 0;

    /**
     * Pane currently selected, 1 to 4. It starts at 1, so picking a device before any pane click
     * replaces pane 1.
     */
    private int mAreaId = 1;
    /**
     * True from a double-click expand until back starts the collapse. backFinish checks it to
     * decide between collapsing and closing.
     */
    private boolean isFullScreen = false;

    /**
     * setContentView must come before ButterKnife.bind so the ids can be found. initData must run
     * before initView because the adapter and the initial playback both read cloudDevList.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen_a);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        mVto = flMainLay.getViewTreeObserver();
        mVto.addOnPreDrawListener(preDrawListener);
        initData();
        initView();
    }

    /**
     * Runs before every frame but only reacts when flMainLay's measured size differs from the
     * stored one, for example on the first pass when both stored values are still 0. It then
     * resizes the cells and recomputes the panel width. Returning true lets the frame draw.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int height = flMainLay.getMeasuredHeight();
            int width = flMainLay.getMeasuredWidth();
            if (screenHeight != height || screenWidth != width) {
                LogUtil.i(TAG, "setOnPreDrawListener onPreDraw width : " + screenWidth + " , height : " + screenHeight);
                screenHeight = height;
                screenWidth = width;
                initScreenView();
                updateDefWidth();
            }
            return true;
        }
    };

    private void initData() {
        // Expects a CopyOnWriteArrayList stored under the key DevLists. When the lookup returns
        // null, cloudDevList stays empty and no pane starts playing.
        CopyOnWriteArrayList<DevicesBean> devLists = (CopyOnWriteArrayList) CloudDateHolder.getInstance()
                .getData("DevLists");
        if (devLists != null) {

            for (DevicesBean devicesBean : devLists) {
                List<DevicesBean.ChannelImagesBean> channelImagesBeans = devicesBean.getChannel_images();
                // A type 4 device expands into channels 0 to 3. Each entry's name is the device
                // name with the channel index appended, so a device named Hall yields Hall0 to
                // Hall3.
                if (devicesBean.getType() == 4) {
                    for (int i = 0; i < 4; i++) {
                        DevicesBean channelDev = new DevicesBean();
                        channelDev.setType(devicesBean.getType());
                        channelDev.setDev_name(devicesBean.getDev_name() + i);
                        channelDev.setAuthority(devicesBean.getAuthority());
                        channelDev.setSn(devicesBean.getSn());
                        channelDev.setChannels(i);
                        String imageUrl = "";
                        // The logo is the image whose channel_no matches the channel. If several
                        // images match, the last one wins; if none match, the logo stays empty.
                        for (DevicesBean.ChannelImagesBean imagesBean : channelImagesBeans) {
                            if (imagesBean.getChannel_no() == i) {
                                imageUrl = imagesBean.getImage_url();
                            }
                        }
                        channelDev.setLogo(imageUrl);
                        cloudDevList.add(channelDev);
                    }
                } else {
                    if (devicesBean.getType() == 3 || devicesBean.getType() == 11) {
                        // 这两种类型的设备不加入列表
                    } else {
                        cloudDevList.add(devicesBean);
                    }
                }
            }
        }
        // No pre-draw has run yet, so screenWidth is 0 and this call sets defWidth to -200 or
        // -100. preDrawListener calls it again once the real size is known.
        updateDefWidth();

        // Both sizes are converted from dp to pixels once and never change afterwards.
        defHeight = DensityUtil.dip2px(this, 66);
        lastWidth = DensityUtil.dip2px(this, 30);

    }

    /**
     * Called again from preDrawListener once flMainLay is measured.
     */
    private void updateDefWidth() {
        int len = cloudDevList.size();
        // The panel needs 66dp per device plus 50dp. For example, 5 devices give 380dp, about 760
        // px at density 2.
        int width = DensityUtil.dip2px(this, len*66+50);
        // The width is capped at the measured width minus a pixel margin: 200 above API level
        // O_MR1, otherwise 100. With screenWidth 1920 the cap is 1720 or 1820, so the 760 px from
        // the example is kept unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (width < screenWidth - 200) {
                defWidth = width;
            } else {
                defWidth = screenWidth - 200;
            }
        } else {
            if (width < screenWidth - 100) {
                defWidth = width;
            } else {
                defWidth = screenWidth - 100;
            }
        }
    }

    private void initScreenView() {
        // Half a dp is subtracted before halving so the two columns and two rows leave a thin
        // seam. At density 2 and 1920x1080, each cell becomes (1919)/2 = 959 by (1079)/2 = 539
        // through integer division.
        float padding = DensityUtil.dip2px(this, 0.5f);

        // The params object belongs to the view and is changed in place. The stored reference is
        // therefore the cell size that setScaleAnimation later restores.
        rlChannel1Params = (RelativeLayout.LayoutParams) rlChannel1.getLayoutParams();
        rlChannel1Params.width = ((int) (screenWidth - padding)) / 2;
        rlChannel1Params.height = ((int) (screenHeight - padding)) / 2;

        rlChannel2Params = (RelativeLayout.LayoutParams) rlChannel2.getLayoutParams();
        rlChannel2Params.width = ((int) (screenWidth - padding)) / 2;
        rlChannel2Params.height = ((int) (screenHeight - padding)) / 2;

        rlChannel3Params = (RelativeLayout.LayoutParams) rlChannel3.getLayoutParams();
        rlChannel3Params.width = ((int) (screenWidth - padding)) / 2;
        rlChannel3Params.height = ((int) (screenHeight - padding)) / 2;

        rlChannel4Params = (RelativeLayout.LayoutParams) rlChannel4.getLayoutParams();
        rlChannel4Params.width = ((int) (screenWidth - padding)) / 2;
        rlChannel4Params.height = ((int) (screenHeight - padding)) / 2;

    }

    private void initView() {

        // Sets up the horizontal device list first, then gives every player video model 93 and its
        // pane id, then starts playback.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置为横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        devAdapter = new MultiDevAdapter(this, cloudDevList);
        devAdapter.setOnItemClickListener(this);
        devAdapter.openLoadAnimation(false);
        mRecycler.setAdapter(devAdapter);

        mnPlayControl1.setVideoModel(93);
        mnPlayControl2.setVideoModel(93);
        mnPlayControl3.setVideoModel(93);
        mnPlayControl4.setVideoModel(93);
        mnPlayControl1.setMNNvrControlLinstener(this, 1);
        mnPlayControl2.setMNNvrControlLinstener(this, 2);
        mnPlayControl3.setMNNvrControlLinstener(this, 3);
        mnPlayControl4.setMNNvrControlLinstener(this, 4);

        int initLen;
        // Entry i goes to pane i + 1. With fewer than four devices, the remaining panes get no
        // device at all.
        if (cloudDevList.size() > 4) {
            initLen = 4;
        } else {
            initLen = cloudDevList.size();
        }
        for (int i = 0; i < initLen; i++) {
            DevicesBean devices = cloudDevList.get(i);
            int channelId;
            // Type 4 entries play their own channel; every other device plays channel 0.
            if (devices.getType() == 4) {
                channelId = devices.getChannels();
            } else {
                channelId = 0;
            }
            LogUtil.i(TAG, "deviceName : " + devices.getDev_name() + " , channelId : " + channelId);
            if (i == 0) {
                // setDeviceInfo comes before showPerPic and startLive, so the player knows its
                // device before it shows a preview or opens the stream.
                mnPlayControl1.setDeviceInfo(devices, channelId);
                mnPlayControl1.showPerPic(devices);

                // 2、开始直播
                mnPlayControl1.startLive(channelId, 1);
            } else if (i == 1) {
                mnPlayControl2.setDeviceInfo(devices, channelId);
                mnPlayControl2.showPerPic(devices);
                // 2、开始直播
                mnPlayControl2.startLive(channelId, 1);
            } else if (i == 2) {
                mnPlayControl3.setDeviceInfo(devices, channelId);
                mnPlayControl3.showPerPic(devices);
                // 2、开始直播
                mnPlayControl3.startLive(channelId, 1);
            } else if (i == 3) {
                mnPlayControl4.setDeviceInfo(devices, channelId);
                mnPlayControl4.showPerPic(devices);
                // 2、开始直播
                mnPlayControl4.startLive(channelId, 1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag each time the activity stops.
        Constants.ISCLICK = true;
    }

    /**
     * 获取实际屏幕尺寸（加上导航栏高度）
     */
    public int[] getScreenSize() {
        // Adds the navigation bar height to the longer side. For example, 1920x1080 with a 126 px
        // bar returns {2046, 1080}; in portrait, the height would grow instead.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] pixels = new int[2];
        pixels[0] = dm.widthPixels;
        pixels[1] = dm.heightPixels;
        if(pixels[0] > pixels[1]){
            pixels[0] = pixels[0] + navHeight;
        }else{
            pixels[1] = pixels[1] + navHeight;
        }
        return pixels;
    }

    /**
     * 返回、展开、缩小按钮
     */
    @OnClick({R.id.iv_back, R.id.iv_shrink, R.id.iv_expand})
    public void onViewClicked(View view) {
        int[] pixels = getScreenSize();
        int realH;
        int realW;
        if( pixels[0] > pixels[1] ){
            realH = pixels[0];
        }else{
            realH = pixels[1];
        }
        if( pixels[0] < pixels[1] ){
            realW = pixels[0];
        }else{
            realW = pixels[1];
        }
        // Back goes through backFinish, so it collapses full screen first, just like the hardware
        // back key.
        switch (view.getId()) {
            case R.id.iv_back:
                backFinish();
                break;
            case R.id.iv_shrink:
                //缩小
                ivExpand.setVisibility(View.VISIBLE);
                ivShrink.setVisibility(View.GONE);
                // Slides the panel over 800 ms using the horizontal offsets 0 and defWidth -
                // lastWidth (about 700 px for 760 and 60). shrinkLay then narrows the real layout
                // at the end.
                TranslateUtil.setTranslateView(rlMoreDevLay, 0, defWidth - lastWidth,
                        0, 0, 800, true, shrinkLay);
                break;
            case R.id.iv_expand:
                //展开
                ivExpand.setVisibility(View.GONE);
                ivShrink.setVisibility(View.VISIBLE);
                // The panel is widened to defWidth before it slides, so the full list is laid out
                // while it moves. expandkLay sets the final size again when the slide ends.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
                layoutParams.width = defWidth;
                layoutParams.height = defHeight;
                rlMoreDevLay.setLayoutParams(layoutParams);
                TranslateUtil.setTranslateView(rlMoreDevLay, defWidth - lastWidth, 0,
                        0, 0, 800, true, expandkLay);
                break;
        }
    }

    public ShrinkMainLay shrinkLay = new ShrinkMainLay();
    public class ShrinkMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "ShrinkMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);
            // The finished animation is cleared before the width is fixed at lastWidth, so the
            // view keeps only its new layout size.
            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = lastWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public ExpandMainLay expandkLay = new ExpandMainLay();
    public class ExpandMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "ExpandMainLay onAnimationEnd | lastWidth: " + lastWidth + " , defWidth : " + defWidth);
            // Same finishing step as the shrink, but it leaves the panel at defWidth and
            // defHeight.
            rlMoreDevLay.setAnimation(null);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlMoreDevLay.getLayoutParams();
            layoutParams.width = defWidth;
            layoutParams.height = defHeight;
            rlMoreDevLay.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through backFinish. Every other key gets the default
        // handling.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFinish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void backFinish() {
        // In full screen, back only collapses the pane. Otherwise the listener is removed, the
        // release of all four players is queued, and the activity finishes without waiting for the
        // release.
        if (isFullScreen) {
            gotoMultiScreen();
        } else {
            //移除尺寸监听
            try {
                // ViewTreeObserver throws when the observer is no longer alive. The catch only
                // prints that exception.
                flMainLay.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Release runs off the main thread and in pane order. finish() is called right after
            // the task is queued.
            cachedThreadPool.execute(() -> {
                mnPlayControl1.releaseTask();
                mnPlayControl2.releaseTask();
                mnPlayControl3.releaseTask();
                mnPlayControl4.releaseTask();
            });
            finish();
        }
    }

    /**
     * 底部动态切换预览的设备item事件
     * @param item click item DevicesBean
     * 可处理 IPC摄像头相互切换，NVR各个通道相互切换 以及两者之间的切换
     */
    @Override
    public void onCickedDevItem(DevicesBean item) {
        int channelId;
        if (item.getType() == 4) {
            channelId = item.getChannels();
        } else {
            channelId = 0;
        }
        // The picked item is compared with each pane's current device by sn and channel. If any
        // pane already plays it, a toast is shown and nothing changes, so the same sn and channel
        // is not opened in a second pane.
        DevicesBean oldDv1 = mnPlayControl1.getCurrentDevice();
        DevicesBean oldDv2 = mnPlayControl2.getCurrentDevice();
        DevicesBean oldDv3 = mnPlayControl3.getCurrentDevice();
        DevicesBean oldDv4 = mnPlayControl4.getCurrentDevice();
        if (item != null && oldDv1 != null && item.getChannels() == oldDv1.getChannels() && item.getSn().equals(oldDv1.getSn())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_the_current_channel_is_playing));
            return;
        } else if (item != null && oldDv2 != null && item.getChannels() == oldDv2.getChannels() && item.getSn().equals(oldDv2.getSn())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_the_current_channel_is_playing));
            return;
        } else if (item != null && oldDv3 != null && item.getChannels() == oldDv3.getChannels() && item.getSn().equals(oldDv3.getSn())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_the_current_channel_is_playing));
            return;
        } else if (item != null && oldDv4 != null && item.getChannels() == oldDv4.getChannels() && item.getSn().equals(oldDv4.getSn())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_the_current_channel_is_playing));
            return;
        }
        // Only the selected pane is replaced, and any mAreaId other than 1 to 3 falls through to
        // pane 4. The pool releases the old stream, then myHandler sets the new device, shows its
        // preview and starts live playback on the main thread.
        if (mAreaId == 1) {
            cachedThreadPool.execute(() -> {
                mnPlayControl1.releaseTask();
                myHandler.post(
                        () -> {
                            mnPlayControl1.setDeviceInfo(item, channelId);
                            mnPlayControl1.showPerPic(item);
                            // 2、开始直播
                            mnPlayControl1.startLive(channelId, 1);
                        }
                );
            });
            // The adapter is told to swap the pane's old device for the item right away, before
            // the stream switch finishes. The old device is null if the pane never played
            // anything.
            devAdapter.replaceDevice(oldDv1, item);
        } else if (mAreaId == 2) {
            cachedThreadPool.execute(() -> {
                mnPlayControl2.releaseTask();
                myHandler.post(
                        () -> {
                            mnPlayControl2.setDeviceInfo(item, channelId);
                            mnPlayControl2.showPerPic(item);
                            // 2、开始直播
                            mnPlayControl2.startLive(channelId, 1);
                        }
                );
            });
            devAdapter.replaceDevice(oldDv2, item);
        } else if (mAreaId == 3) {
            cachedThreadPool.execute(() -> {
                mnPlayControl3.releaseTask();
                myHandler.post(
                        () -> {
                            mnPlayControl3.setDeviceInfo(item, channelId);
                            mnPlayControl3.showPerPic(item);
                            // 2、开始直播
                            mnPlayControl3.startLive(channelId, 1);
                        }
                );
            });
            devAdapter.replaceDevice(oldDv3, item);
        } else {
            cachedThreadPool.execute(() -> {
                mnPlayControl4.releaseTask();
                myHandler.post(
                        () -> {
                            mnPlayControl4.setDeviceInfo(item, channelId);
                            mnPlayControl4.showPerPic(item);
                            // 2、开始直播
                            mnPlayControl4.startLive(channelId, 1);
                        }
                );
            });
            devAdapter.replaceDevice(oldDv4, item);
        }
    }

    @Override
    public void onSingleClick(int id) {
        // The selected pane gets bd_blue_normal and the other three get bd_dark_normal. An id
        // outside 1 to 4 still changes mAreaId but leaves every background as it was.
        mAreaId = id;
        if (id == 1) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_blue_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
        } else if (id == 2) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_blue_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
        } else if (id == 3) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_blue_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
        } else if (id == 4) {
            rlChannel1.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel2.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel3.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_dark_normal));
            rlChannel4.setBackground(ContextCompat.getDrawable(this,R.drawable.bd_blue_normal));
        }
    }

    private void gotoMultiScreen() {
        LogUtil.i(TAG, "onDoubleClick gotoMultiScreen");
        // isFullScreen is cleared at once, so a second back during the 500 ms collapse takes the
        // closing path. The other players are resumed and shown only when the animation ends.
        isFullScreen = false;
        if (mAreaId == 1) {
            setScaleAnimation(rlChannel1, rlChannel1Params, 1, false);
        } else if (mAreaId == 2) {
            setScaleAnimation(rlChannel2, rlChannel2Params, 2, false);
        } else if (mAreaId == 3) {
            setScaleAnimation(rlChannel3, rlChannel3Params, 3, false);
        } else if (mAreaId == 4) {
            setScaleAnimation(rlChannel4, rlChannel4Params, 4, false);
        }
    }

    /**
     * Blocks a new double click until the running scale animation ends. It is set false when an
     * expand starts and set true again at the end of every scale animation.
     */
    boolean evevtIsFinished = true;
    @Override
    public void onDoubleClick(int id) {
        LogUtil.i(TAG, "onDoubleClick id :" + id);
        // Selects and highlights the pane, then pauses and hides the other three players. It
        // raises the pane and its player above the rest before scaling the pane to full size.
        if (evevtIsFinished) {
            evevtIsFinished = false;
            mAreaId = id;
            onSingleClick(id);
            isFullScreen = true;
            if (mAreaId == 1) {
                mnPlayControl2.mnts_Paused();
                mnPlayControl3.mnts_Paused();
                mnPlayControl4.mnts_Paused();
                mnPlayControl2.setVisible(View.GONE);
                mnPlayControl3.setVisible(View.GONE);
                mnPlayControl4.setVisible(View.GONE);
                mnPlayControl1.bringToFront();
                rlChannel1.bringToFront();
                parentLay.requestFocus();
                setScaleAnimation(rlChannel1, rlChannel1Params, 1, true);
            } else if (mAreaId == 2) {
                mnPlayControl1.mnts_Paused();
                mnPlayControl3.mnts_Paused();
                mnPlayControl4.mnts_Paused();
                mnPlayControl1.setVisible(View.GONE);
                mnPlayControl3.setVisible(View.GONE);
                mnPlayControl4.setVisible(View.GONE);
                mnPlayControl2.bringToFront();
                rlChannel2.bringToFront();
                parentLay.requestFocus();
                setScaleAnimation(rlChannel2, rlChannel2Params, 2, true);
            } else if (mAreaId == 3) {
                mnPlayControl1.mnts_Paused();
                mnPlayControl2.mnts_Paused();
                mnPlayControl4.mnts_Paused();
                mnPlayControl1.setVisible(View.GONE);
                mnPlayControl2.setVisible(View.GONE);
                mnPlayControl4.setVisible(View.GONE);
                mnPlayControl3.bringToFront();
                rlChannel3.bringToFront();
                parentLay.requestFocus();
                setScaleAnimation(rlChannel3, rlChannel3Params, 3, true);
            } else if (mAreaId == 4) {
                mnPlayControl1.mnts_Paused();
                mnPlayControl2.mnts_Paused();
                mnPlayControl3.mnts_Paused();
                mnPlayControl1.setVisible(View.GONE);
                mnPlayControl2.setVisible(View.GONE);
                mnPlayControl3.setVisible(View.GONE);
                mnPlayControl4.bringToFront();
                rlChannel4.bringToFront();
                parentLay.requestFocus();
                setScaleAnimation(rlChannel4, rlChannel4Params, 4, true);
            }
        }
    }

    /**
     * @param id
     * 长按事件不做处理
     */
    @Override
    public void onLongClick(int id) {

    }

    /**
     * @param id
     * @param event
     * Touch事件不做处理
     */
    @Override
    public void onViewTouchEvent(int id, MotionEvent event) {

    }

    /**
     * 缩放动画
     * @param view 需要缩放的view
     * @param area 需要执行动画的哪一个控件
     */
    public void setScaleAnimation(RelativeLayout view,
                                  RelativeLayout.LayoutParams defLayout,
                                  int area, boolean isExpand) {
        // These locals hold the cell size taken from defLayout. They are not the list panel fields
        // of the same name.
        float defWidth = defLayout.width;
        float defHeight = defLayout.height;
        ScaleAnimation scaleAnimation = null;
        // Expanding scales by screen/cell; for 959x539 into 1920x1080 that is about 2.002 by
        // 2.004. Collapsing uses the inverse, about 0.4995 by 0.499. Areas 1 to 4 pivot on their
        // own top-left, top-right, bottom-left and bottom-right corner respectively.
        if (area == 1){//缩放的中心点
            if (isExpand) {
                // The cell params are applied again before expanding, so the scale always starts
                // from the cell size.
                view.setLayoutParams(defLayout);
                float toX = screenWidth / defWidth;
                float toY = screenHeight / defHeight;
                Log.i(TAG,"rlzuoShang toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            } else {
                // When collapsing, the view still has full-size params, so it shrinks from the
                // measured area down to the cell.
                float toX = defWidth / screenWidth;
                float toY = defHeight / screenHeight;
                Log.i(TAG,"rlzuoShang screenWidth : " + screenWidth + " , screenHeight : " + screenHeight);
                Log.i(TAG,"rlzuoShang defLayout.width : " + defLayout.width + " , defLayout.height : " + defLayout.height);
                Log.i(TAG,"rlzuoShang toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            }
        } else if (area == 2){
            if (isExpand) {
                view.setLayoutParams(defLayout);
                float toX = screenWidth / defWidth;
                float toY = screenHeight / defHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
            } else {
                float toX = defWidth / screenWidth;
                float toY = defHeight / screenHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
            }
        } else if (area == 3){
            if (isExpand) {
                view.setLayoutParams(defLayout);
                float toX = screenWidth / defWidth;
                float toY = screenHeight / defHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f);
            } else {
                float toX = defWidth / screenWidth;
                float toY = defHeight / screenHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f);
            }
        } else {
            if (isExpand) {
                view.setLayoutParams(defLayout);
                float toX = screenWidth / defWidth;
                float toY = screenHeight / defHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f);
            } else {
                float toX = defWidth / screenWidth;
                float toY = defHeight / screenHeight;
                Log.i(TAG,"toX : " + toX + " , toY : " + toY);
                scaleAnimation = new ScaleAnimation(1.0f, toX,
                        1.0f, toY, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f);
            }
        }
        // Uses 500 ms, shorter than the 800 ms panel slide.
        scaleAnimation.setDuration(500);//设置播放的时长
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A ScaleAnimation changes only how the view is drawn, so at the end the real
                // params are replaced. Expand sets new full-size params, while collapse restores
                // the shared cell params and resumes and shows all four players.
                if (isExpand) {
                    RelativeLayout.LayoutParams expandLayout = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    view.setLayoutParams(expandLayout);
                } else {
                    LogUtil.i(TAG, "defLayout.width : " + defLayout.width + " , defLayout.height : " + defLayout.height);
                    view.setLayoutParams(defLayout);
                    mnPlayControl1.mnts_Resume();
                    mnPlayControl2.mnts_Resume();
                    mnPlayControl3.mnts_Resume();
                    mnPlayControl4.mnts_Resume();
                    mnPlayControl1.setVisible(View.VISIBLE);
                    mnPlayControl2.setVisible(View.VISIBLE);
                    mnPlayControl3.setVisible(View.VISIBLE);
                    mnPlayControl4.setVisible(View.VISIBLE);
                }
                // Runs after both expand and collapse, which re-opens onDoubleClick.
                evevtIsFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Used only to post runnables to the main thread, so handleMessage is empty. The WeakReference
     * keeps the handler itself from holding the activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MultiScreenActivity> mActivity;
        public MyHandler(MultiScreenActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
        }
    }

}

/*
 * Plays one local video, named by the "fileName" intent extra, in a VideoSuperPlayer and switches
 * between an inline portrait layout and a full-screen landscape layout. The player's callbacks
 * drive the switch: onSceenExpand records the frame's inline size and the display size, then asks
 * for landscape, and onSceenShrink asks for portrait. The configuration change that follows sets
 * or clears full-screen mode, hides or shows the title and resizes sfv_frame. MediaHelp playback
 * follows pause and resume, and the activity sits in the app's mCropActivityStack from creation to
 * destruction.
 */
package com.prilalix.camera.modules.person.picture;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.widget.media.MediaHelp;
import com.prilalix.camera.widget.media.VideoMediaController;
import com.prilalix.camera.widget.media.VideoSuperPlayer;

/**
 * 播放本地视频
 */

public class PlayLocalVedioActivity extends Activity implements VideoSuperPlayer.VideoPlayCallbackImpl {
    private static final String TAG = PlayLocalVedioActivity.class.getSimpleName();
    @Bind(R.id.ic_video_title)
    RelativeLayout title;
    @Bind(R.id.sfv_frame)
    FrameLayout sfv_frame;
    private Activity _mContext;
    VideoSuperPlayer mVideo;
    /**
     * These four sizes stay 0 until the first expand records them.
     */
    private int _defaultHeight = 0;
    private int _defaultWidth = 0;
    private int _sceenHeight = 0;
    private int _sceenWidth = 0;
    private String fileName;
    /**
     * True from gotoExpandSceen to gotoShrinkSceen. The back key reads it.
     */
    private boolean isFullSceen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_local_vedio);
        ButterKnife.bind(this);
        _mContext = this;
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, title);
        // Removed again in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        fileName = getIntent().getStringExtra("fileName");
        mVideo = (VideoSuperPlayer) findViewById(R.id.sfv_view);
        mVideo.loadAndPlay(MediaHelp.getInstance(), fileName, 0, true);
        // Starts in inline mode to match the portrait layout.
        mVideo.setPageType(VideoMediaController.PageType.SHRINK);
        mVideo.setVideoPlayCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaHelp.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaHelp.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then the shared MediaHelp, then the activity leaves the
        // stack.
        mVideo.release();
        MediaHelp.release();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick(R.id.pic_video_back)
    public void cancelBack(View view) {
        finish();
    }

    @Override
    public void onCloseVideo() {
        // Closing the video or reaching its end also closes the screen.
        finish();
    }

    @Override
    public void onPlayFinish() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        LogUtil.d(TAG, "ori " + ori);
        // Landscape means full screen: window flag on, title hidden, frame enlarged.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            title.setVisibility(View.GONE);
            gotoExpandSceen();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // The full-screen bit is cleared by masking the window attributes, then
            // layout-no-limits is cleared as well.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            title.setVisibility(View.VISIBLE);
            gotoShrinkSceen();
        }
    }

    private void adjustWidthHeight(View frame, int width, int height) {
        // The cast requires the frame's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        params.width = width;
        params.height = height;
        frame.setLayoutParams(params);
    }

    private void gotoExpandSceen() {
        // Width and height are swapped because the display size was measured in portrait. A
        // 1080x1920 portrait display makes the frame 1920 wide and 1080 tall in landscape.
        isFullSceen = true;
        mVideo.setPageType(VideoMediaController.PageType.EXPAND);
        //设置视频区域的大小
        adjustWidthHeight(sfv_frame, _sceenHeight, _sceenWidth);
    }

    /**
     * 切换到小屏幕
     */
    private void gotoShrinkSceen() {
        isFullSceen = false;
        mVideo.setPageType(VideoMediaController.PageType.SHRINK);
        //设置视频区域的大小
        adjustWidthHeight(sfv_frame, _defaultWidth, _defaultHeight);
    }

    @Override
    public void onSceenExpand() {
        // Sizes are refreshed only while any of them is still 0, so they are taken once, in
        // portrait, before the first rotation.
        if (_defaultWidth == 0 || _defaultHeight == 0 || _sceenWidth == 0 || _sceenHeight == 0) {
            _defaultWidth = sfv_frame.getWidth();
            _defaultHeight = sfv_frame.getHeight();
            _sceenWidth = DensityUtil.getDisplayMetrics(_mContext).widthPixels;
            _sceenHeight = DensityUtil.getDisplayMetrics(_mContext).heightPixels;
        }
        // The layout change happens in onConfigurationChanged after the rotation, not here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onSceenShrink() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Result returned to the system: true means the key was handled here.
        boolean handler = true;
        switch (keyCode) {
            // In full screen, back only asks for portrait and consumes the key. Otherwise control
            // falls through to the default case and the normal back handling runs.
            case KeyEvent.KEYCODE_BACK:
                //播放全屏时，返回键，退出全屏
                if (isFullSceen) {
                    onSceenShrink();
                    break;
                }
            default:
                handler = super.onKeyDown(keyCode, event);
                break;
        }
        return handler;
    }

}

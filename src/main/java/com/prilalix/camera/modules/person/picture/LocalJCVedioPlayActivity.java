/*
 * Plays a local video file whose path comes from the "filePath" intent extra, and lets the user
 * share it from the title bar. onCreate sets up the title bar, registers a JCVideoPlayer action
 * listener that only logs, and starts playback at once. A share tap clears enableShow and starts a
 * one-second MTimer. OnMTimerFinished sets the flag back, so repeated taps within that second are
 * ignored. onPause releases every player and onDestroy stops the timer.
 */
package com.prilalix.camera.modules.person.picture;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ShareUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.MTimer;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class LocalJCVedioPlayActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, MTimer.OnMTimerListener {

    private static final String TAG = LocalJCVedioPlayActivity.class.getSimpleName();
    @Bind(R.id.ic_video_title)
    RelativeLayout title;
    @Bind(R.id.pic_video_back)
    ImageView picVideoBack;
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    /**
     * Replaced in onCreate by the intent extra, which is null when that extra is missing.
     */
    private String filePath = "";
    /**
     * Gate for the share action; it stays false from a tap until the MTimer callback.
     */
    private boolean enableShow = true;
    MTimer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_local_jc_vedio_play);
        setTvTitle(getString(R.string.my_video));
        setRight(R.mipmap.nav_btn_share);
        setRightClickListener(this);
        // The timer reports back to this activity through OnMTimerFinished.
        mTimer = new MTimer(this);

        filePath = getIntent().getStringExtra("filePath");

        // Set through a static method on JCVideoPlayer, so the listener is shared by every player
        // and not tied to videoplayer alone.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        videoplayer.setUp(
                filePath
                , 0, ""
                );
        // Playback begins as soon as the activity is created, without a user tap.
        videoplayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the activity leaves the foreground. Returning
        // does not restart it, because startVideo is called only in onCreate.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and in that case the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.destory();
        }
    }
    @Override
    public void onRightTitleItemClock() {

        if (enableShow) {
            enableShow = false;
            // The 1000L argument sets the lockout length; a tap during it does nothing.
            mTimer.startTimer(1000L);

            Uri fileUri = Uri.fromFile(new File(filePath));

            if (fileUri == null) {

                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
            } else {

                ShareUtil.shareVideo(this, fileUri, getString(R.string.app_name));
            }
        }
    }

    @Override
    public void OnMTimerFinished(int mCookie) {
        enableShow = true;
    }

    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    LogUtil.i(TAG, "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    LogUtil.i(TAG, "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    LogUtil.i(TAG, "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    LogUtil.i(TAG, "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    LogUtil.i(TAG, "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    LogUtil.i(TAG, "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    LogUtil.i(TAG, "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    LogUtil.i(TAG, "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    LogUtil.i(TAG, "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    LogUtil.i(TAG, "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    LogUtil.i(TAG, "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    LogUtil.i(TAG, "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    LogUtil.i(TAG, "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    LogUtil.i(TAG, "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    LogUtil.i(TAG, "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    LogUtil.i(TAG, "unknow");
                    break;
            }
        }
    }
}

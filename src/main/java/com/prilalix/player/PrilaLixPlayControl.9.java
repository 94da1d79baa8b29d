package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.inface.IMNVideoFace;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.tools.TimeTools;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.OnVideoObserver;

import java.io.File;
import java.nio.ByteBuffer;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface
        , View.OnClickListener, OnAudioObserver, View.OnTouchListener
        , OnVideoObserver, OnVolumeListener
        , CVideoAuthorizationInterface, IMNVideoFace
        , MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {

    private LinearLayout llPlayTip;
    private Context mContext;
    private DevicesBean mDevice;
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private ImageView mn_ivTalkAudioTip;
    private ImageView ivLiveImage;
    private ImageView ivScreenshot;
    private FrameLayout.LayoutParams ivScreenshotParams;
    private TextView tvPlayTime;
    private SeekBar toolSeekBar;

    private GLFrameRenderer renderer;

    private long lVideoTaskContext = 0;

    private int mDevChannelId = 0;
    private boolean is24RecordPlay;
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;

    /** GLSurfaceView */
    private GLSurfaceView mGlsfView;
    /** handler */
    private android.os.Handler myHandler = new android.os.Handler(android.os.Looper.getMainLooper());


    private int talk_Model = 81;

    private int mArea = 0;
    private int btnTryCount = 0;


    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;
    private boolean showScreenshotAnimation = true;

    private MNNvrControlLinstener nvrControlLinstener;

    private boolean isDoubletalk = false;

    @Override
    public void onVolumeBack(int volume) {
        // The talk volume icon is updated only when talk_Model is not 80 and two-way talk is off.
        if (talk_Model != 80 && !isDoubletalk){
            ((Activity) mContext).runOnUiThread(() -> {
                if (volume <= 33){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
                }else if (volume < 34){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
                }else if (volume < 35){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
                }else if (volume < 36){
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
                }else{
                    mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
                }
            });
        }
    }

    /*
     *@param progressBar loop progress.
     *@des   修改进度条显示和  进度条 时间显示
     */
    private void setProgressBar(float progressBar) {
        // Maps the 0..1 fraction to a 0..100 percent, truncating. Multiplying before dividing
        // keeps the long math exact: total 120 at 0.5 gives 120*50/100 = 60.
        int progress = (int) (progressBar * 100);
        toolSeekBar.setProgress(progress);
        String vidoeTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * progress / 100);
        tvPlayTime.setText(vidoeTime + "/" + alarmVideoCountTime);
    }

    boolean isBackFinish;


    /*
     *@des 预置点 设置
     */
    public void setPrePosition(String pointIndex, String preview) {
        mSetPointIndex = pointIndex;
        pointPreview = preview;
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, pointIndex);
    }



    public void delPrePosition(String pointIndex, String id) {
        mDelPrePositionId = id;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    public void gotoPrePosition(String pointIndex) {
        mGotoPointIndex = pointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, pointIndex);
    }
    public void setDevPic() {
        if (mDevice != null) {
            // One-element arrays act as out-parameters that getYUVByteBuffer fills with the frame
            // size.
            int[] nWidth = new int[1];
            int[] nHeight = new int[1];
            try {
                ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
                if (byteBuffer != null) {
                    isBackFinish = true;
                    // Sized for a 24-bit BMP: 3 bytes per pixel plus a 54-byte header. For
                    // example, 640x360 gives 640*360*3 + 54 = 691254 bytes.
                    ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                    // array() needs a heap buffer with an accessible backing array; any exception
                    // here or in the save lands in the catch, which only logs.
                    MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                    // Type 4 devices save one picture per channel; other devices save one per
                    // serial number.
                    if(mDevice.getType() == 4){
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn(), mDevChannelId);
                    }else {
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn());
                    }

                }
            } catch (Exception e) {
                LogUtil.i("savebytetoFiles", "Exception");
            }
        }
    }

    public void setDevPicMulTi() {
        if (mDevice != null) {
            int[] nWidth = new int[1];
            int[] nHeight = new int[1];
            try {
                ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
                if (byteBuffer != null) {
                    isBackFinish = true;
                    ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                    MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                    if(mDevice.getType() == 4){
                        BitmapUtils.savebytetoFileTwo(byteBufferBMP.array(), mDevice.getSn(), mDevChannelId);
                    }else {
                        // Unlike setDevPic, non-type-4 devices are saved through saveDevPic here.
                        BitmapUtils.saveDevPic(byteBufferBMP.array(), mDevice.getSn());
                    }

                }
            } catch (Exception e) {
                LogUtil.i("savebytetoFiles", "Exception");
            }
        }
    }

    @Override
    public void OnMTimerFinished(int cookie) {
        // Runs on the main looper. Cookie 2000 reports a long press for the current area; any
        // other cookie retries the failed connect while btnTryCount is below 3.
        myHandler.post(() -> {
            if (cookie == 2000) {
                if (nvrControlLinstener != null)
                    nvrControlLinstener.onLongClick(mArea);
            } else {
                if (btnTryCount < 3)
                    mnts_Connect_failed();
            }
        });
    }

    /**
     * show screenshot by local path
     */
    private void showScreenshotByUrl(String Url) {
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ======");
        GlideUtil.getInstance().load(mContext,ivScreenshot,Url);
        ivScreenshot.setVisibility(VISIBLE);
        ivScreenshot.setLayoutParams(ivScreenshotParams);
        int[] pixels = getScreenSize();
        ScaleAnimation scaleAnimation ;
        double wy;
        double hx;
        // The thumbnail is 30% of the shorter side wide, with a 0.618 height ratio. On 1920x1080
        // that is 324x200, so the scale is about 0.169 by 0.185, pivoting near the bottom-left
        // corner.
        if (pixels[0] > pixels[1]) {
            wy = pixels[1] * 0.3;
            hx = wy * 0.618;
            scaleAnimation = new ScaleAnimation(1.0f, (float) (wy / pixels[0]), 1.0f, (float) (hx / pixels[1]), 20, pixels[1] - 20);
        }
        else {
            wy = pixels[0] * 0.3;
            hx = wy * 0.618;
            // In portrait the Y scale and pivot work on a third of the screen height.
            scaleAnimation = new ScaleAnimation(1.0f, (float) (wy / pixels[0]), 1.0f, (float) (hx / pixels[1] * 3), 20, pixels[1] / 3 - 20);
        }
        // Taps are blocked while the view is shrinking and re-enabled in onAnimationEnd.
        ivScreenshot.setEnabled(false);
        screenshotUrl = Url;
        scaleAnimation.setDuration(1000);
        // Copies are needed because wy and hx are assigned in branches, so they are not
        // effectively final for the listener.
        double finalWy = wy;
        double finalHx = hx;
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A ScaleAnimation does not change the layout, so the final small size and the
                // 20px bottom-left margins are set explicitly here.
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams((int) finalWy, (int) finalHx);
                ll.gravity = Gravity.BOTTOM | Gravity.LEFT;
                ll.setMargins(20, 0, 0, 20);
                screenshotUrl = Url;
                ivScreenshot.setLayoutParams(ll);
                ivScreenshot.setEnabled(true);
                // The thumbnail hides itself 3 seconds after it settles.
                myHandler.postDelayed(() -> ivScreenshot.setVisibility(INVISIBLE), 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivScreenshot.startAnimation(scaleAnimation);
    }

    private String screenshotUrl;

    @Override
    public void onStreamCodeChanged(int stream) {
        setStream(stream);
        // The timer task is restarted after each stream change.
        startTimerTask();
    }

    public void showScreenshotAnimation(boolean isshow){
        showScreenshotAnimation = isshow;
    }

    private boolean playFinished = false;

    public void rulerReleaseTask() {
        // playFinished is set before the release. mntsStateDestroyed is called directly only when
        // the task is no longer running.
        playFinished = true;
        releaseTask();
        // This compares against the enum ordinal, so it depends on the enum order matching the
        // task status codes.
        if(getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
            mntsStateDestroyed();
        }
    }

    public DevicesBean getCurrentDevice() {
        return mDevice;
    }


    public void setVisibleV(int visibleV){
        mGlsfView.setVisibility(visibleV);
    }

    public void setVisible(int visibleV){
        mGlsfView.setVisibility(visibleV);
        // The live image is shown whenever the surface is not VISIBLE.
        ivLiveImage.setVisibility(visibleV == VISIBLE ? GONE : VISIBLE);
    }

    public boolean is24RecordPlay() {
        return is24RecordPlay;
    }

    public File getPerFile() {
        // Returns null when no frame is available or any step throws.
        File file = null;
        int[] nWidth = new int[1];
        int[] nHeight = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(nWidth, nHeight);
            if (byteBuffer != null) {
                ByteBuffer byteBufferBMP = ByteBuffer.allocate(nWidth[0] * nHeight[0] * 3 + 54);
                MNJni.YUV420P2BMP(nWidth[0], nHeight[0], byteBuffer.array(), byteBufferBMP.array());
                file = BitmapUtils.saveByteToFile(byteBufferBMP.array(), mDevice.getSn(),mDevChannelId);
            }
        } catch (Exception e) {
        }
        return file;
    }

    public void destroyCache() {
    }

    public void setVisibilityTip(boolean isShow){
        llPlayTip.setVisibility(View.GONE);
    }
}

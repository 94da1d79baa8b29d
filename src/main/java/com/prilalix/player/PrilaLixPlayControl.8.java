package com.prilalix.player;

import RENVERA.MNJni;
import RENVERA.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.OnSessionData;
import com.prilalix.camera.bean.PtzBaseBean;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.StreamCodeSwitchPopH;
import com.prilalix.camera.widget.MTimer;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener,
        OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface,
        IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private TextView tvTipMsg;
    public static float change = 0.1f;
    private int VIDEO_MODEL = 98;
    private long lVideoTaskContext = 0;
    private LinearLayout ltoolsLay;
    private String mDevSn = "";
    private int mPlayType = 0;
    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;
    private MTimer longClockTime;
    private MNNvrControlLinstener nvrControlLinstener;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private Context mContext;
    private ImageView mn_soundView;
    private FrameLayout rvRockerViewBg;
    private Handler myHandler = new Handler(Looper.getMainLooper());

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private ImageView screenUp, screenDown, screenLeft, screenRight;

    private int mArea = 0;
    private int mode = 0;
    float oldDist = 0;
    float base = 1.5f;
    private int flag = 0;
    float tempX;

    private float MaxZomm = 4f;

    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    private DevicesBean mDevice;
    private float mDownX;
    private float mDownX2;
    private float mDownY;
    private float mPreviousX;
    private float mPreviousY;
    Timer m_timeSr;
    TimerTask m_timeTasSk;

    int ptzFlag = 0;/*方向标志*/
    public boolean isTouch = false;

    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;

    @Override
    public void OnSessionCtrl(final long lTaskContext, final int nChannelId, final int eSessionCtrlType, final String data, int nlen) {
        LogUtil.i(TAG, "-- OnSessionCtrl -- data = " + data);
        if (mnPlayControlLinstener == null) return;
        final String mSn = MNJni.GetTaskDeviceSn(lTaskContext);
        if (mDevice != null && mDevSn != null && mDevSn.equals(mSn)) {
            // Only the real-play and SD-card branches reach the listener from here. Their work is
            // posted to the main looper because this callback is not assumed to be on the UI
            // thread. Events for another device serial are dropped.
            if (eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal()
                    && !TextUtils.isEmpty(data)) {
                myHandler.post(() -> {
                    // Parsing happens inside the posted runnable, so it is not covered by the
                    // try/catch further down.
                    OnSessionData sessionData = new Gson().fromJson(data, OnSessionData.class);
                    setOnSessionView(sessionData);
                });
            } else if (mDevice != null && mDevSn != null && mDevSn.equals(mSn) && eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
                // data is forwarded unparsed. It may be empty here, unlike in the real-play
                // branch.
                myHandler.post(() -> mnPlayControlLinstener.onSdCardVideos(mSn, data));
            }
            // PTZ replies count only for the task currently playing. Replies from an older task
            // context are ignored even when the serial matches.
            if (lVideoTaskContext == lTaskContext) {
                if (eSessionCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {
                    try {
                        Gson gson = new Gson();
                        PtzBaseBean ptzBean = gson.fromJson(data, PtzBaseBean.class);
                        // Gson yields null for empty input, so an empty reply does nothing.
                        if (ptzBean == null) {
                            return;
                        }
                        // The index fields are read when the runnable runs, not when the reply
                        // arrived. A set, delete or goto started in between reports the newer
                        // index.
                        myHandler.post(() -> {
                            // Reply codes: 0/2/4/6 mean a border was hit, 25 means the angle was
                            // reset, even 30–40 answer a preset set, odd 31–41 answer a preset
                            // goto, and 70–75 answer a preset delete. Other codes are ignored.
                            if (ptzBean.getValue() == 0 ||
                                    ptzBean.getValue() == 2 ||
                                    ptzBean.getValue() == 4 ||
                                    ptzBean.getValue() == 6) {
                                ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onToborder();
                                }
                            } else if (ptzBean.getValue() == 25) {
                                ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onToborder();
                                }
                            } else if (ptzBean.getValue() == 30 ||
                                    ptzBean.getValue() == 32 ||
                                    ptzBean.getValue() == 34 ||
                                    ptzBean.getValue() == 36 ||
                                    ptzBean.getValue() == 38 ||
                                    ptzBean.getValue() == 40) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onSetSessionCtrl(mSn, ptzBean.getValue(), mSetPointIndex, ptzBean.isResult(), pointPreview);
                                }
                            } else if (ptzBean.getValue() == 70 ||
                                    ptzBean.getValue() == 71 ||
                                    ptzBean.getValue() == 72 ||
                                    ptzBean.getValue() == 73 ||
                                    ptzBean.getValue() == 74 ||
                                    ptzBean.getValue() == 75) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onDelSessionCtrl(mSn, ptzBean.getValue(), mDelPrePositionId, ptzBean.isResult());
                                }
                            } else if (ptzBean.getValue() == 31 ||
                                    ptzBean.getValue() == 33 ||
                                    ptzBean.getValue() == 35 ||
                                    ptzBean.getValue() == 37 ||
                                    ptzBean.getValue() == 39 ||
                                    ptzBean.getValue() == 41) {
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onGotoSessionCtrl(mSn, ptzBean.getValue(), mGotoPointIndex, ptzBean.isResult());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Needs at least two pointers, because getX(1) is read unconditionally. Example: pointers at
     * (0,0) and (3,4) give 5.
     */
    public float caluDist(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Groups taps into one decision per 200 ms window. The first tap on a view starts the window
     * and later taps on the same view only raise the count. When the window ends, selected() gets
     * the total and the state is cleared. A tap on another view starts a second, overlapping
     * window.
     */
    public void onTouchClick(final View v) {
        if (v.equals(_lastClieckView)) {
            _nClickedCount++;
        } else {
            _nClickedCount = 1;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        _lastClieckView = v;
    }

    public void selected(int _nClickedCount) {
        // A double tap is forwarded only when Constants.deviceType is 0 and no "no IPC connected"
        // tip is showing.
        if (_nClickedCount > 1 && Constants.deviceType == 0) {//双击事件
            if (nvrControlLinstener != null && !tvTipMsg.getText().toString().trim().equals(mContext.getString(R.string.task_no_ipc_connected)))
                nvrControlLinstener.onDoubleClick(mArea);
        }
        if (_nClickedCount == 1) {//单击事件
            if (mPlayType == 0) {
                LogUtil.i("klklklkl", "00000");
                if (VIDEO_MODEL == 98) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // The tag, not the visibility, records whether the controls are toggled
                        // on. The rocker can stay hidden while the tag already says "visible".
                        String currTag = (String) rvRockerViewBg.getTag();
                        if ("gone".equals(currTag)) {
                            ltoolsLay.setVisibility(View.VISIBLE);
                            // The PTZ rocker is only for device types 7, 10 and 13, and only with
                            // authority 0 or PTZ authority.
                            if(mDevice != null &&(mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)){
                                if ((rvRockerViewBg.getVisibility() != View.VISIBLE) && (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority()))) {
                                    LogUtil.i("klklklkl", "1111111");
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    startTimerTask();
                                }
                            }else{
                                if (rvRockerViewBg.getVisibility() != View.GONE) {
                                    rvRockerViewBg.setTag("gone");
                                    rvRockerViewBg.setVisibility(GONE);
                                }
                            }

                        } else {
                            ltoolsLay.setVisibility(View.GONE);
                            rvRockerViewBg.setTag("gone");
                            LogUtil.i("klklklkl", "2222222");
                            rvRockerViewBg.setVisibility(GONE);
                            cancelTimerTask();
                        }
                    }

                } else if (VIDEO_MODEL == 93 && nvrControlLinstener != null)
                    nvrControlLinstener.onSingleClick(mArea);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // mode: 1 means a one-finger drag, 2 means a pinch, and 0 means a second finger was
        // lifted. After mode 0, neither move handling nor the tap/clamp logic on release runs for
        // the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                mDownX = event.getX();
                mDownY = event.getY();
                if (event.getPointerCount() == 2) {
                    mode = 2;
                } else if (event.getPointerCount() == 1) {
                    mode = 1;
                }
                // The long-press timer restarts at 1000 ms on each press and is stopped on
                // release.
                if (longClockTime != null) {
                    longClockTime.stopTimer();
                    longClockTime.startTimer(1000L);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (longClockTime != null) {
                    longClockTime.stopTimer();
                }
                if (mDevice != null && (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)) {
                    isTouch = false;
                    LogUtil.i("PTZControl", "ACTION_UP" + ptzFlag);
                    // A nonzero ptzFlag means a move command is active, so release sends a stop.
                    // The stop is sent from the pool so the network call stays off the UI thread.
                    // If sound is on, audio resumes 600 ms later.
                    if (ptzFlag != 0) {
                        cachedThreadPool.execute(() -> {
                            startHead(0);
                        });
                        setSceenImg(View.GONE, View.GONE, View.GONE, View.GONE);
                        if ("on".equals(mn_soundView.getTag()))
                            startYTZTimerTask();
                    }
                    // Reset so that the next drag sends its first direction command again.
                    ptzFlag = 0;

                }
                if (mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(v);
                    // flag 1 means the finger dragged at scale ≤ 1, which is used for PTZ and not
                    // for panning. The view is put back to its initial scale and angle.
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;
                        flag = 0;
                    }
                    // Fisheye view that is not in 180 mode: mAngleX/mAngleY are clamped to ±base,
                    // with base growing with zoom. When Y overflows and base ≥ 70, Y is held to
                    // ±40 instead. Example: scaleX 2.5 gives base 70, so mAngleX 90 becomes 70 and
                    // mAngleY −80 becomes −40.
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        // base is a field, so the value chosen here is still in force during the
                        // next pinch's tempX check.
                        if (renderer.scaleX > 4) {
                            base = 85f;
                        } else if (renderer.scaleX > 3) {
                            base = 80f;
                        } else if (renderer.scaleX > 2) {
                            base = 70f;
                        } else if (renderer.scaleX > 1.5) {
                            base = 60f;
                        } else
                            base = 40f;
                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = -base;
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = -base;
                            if (renderer.mAngleY > base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70.0f) {
                                    base = 40f;
                                }
                                renderer.mAngleY = -base;
                            }
                        } else if (renderer.mAngleY > base)
                            renderer.mAngleY = base;
                        else if (renderer.mAngleY < -base) {
                            if (base >= 70.0f) {
                                base = 40f;
                            }
                            renderer.mAngleY = -base;

                        }
                    } else {
                        // Flat view: xAngle/yAngle are clamped to ±base, for example scaleX 1.8
                        // gives ±1.2. tempX keeps the X value from before clamping so the next
                        // pinch-out can see the overshoot.
                        if (renderer.scaleX > 4)
                            base = 3.5f;
                        else if (renderer.scaleX > 3)
                            base = 2.5f;
                        else if (renderer.scaleX > 2)
                            base = 1.7f;
                        else if (renderer.scaleX > 1.5f)
                            base = 1.2f;
                        else base = 0.7f;
                        if (renderer.xAngle > base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base)
                                renderer.yAngle = -base;
                            if (renderer.yAngle > base)
                                renderer.yAngle = base;
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = -base;
                            if (renderer.yAngle > base)
                                renderer.yAngle = base;
                            if (renderer.yAngle < -base)
                                renderer.yAngle = -base;
                        } else if (renderer.yAngle > base)
                            renderer.yAngle = base;
                        else if (renderer.yAngle < -base)
                            renderer.yAngle = -base;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only if the fingers are more than 10 px apart. Otherwise mode
                // stays 1.
                if (caluDist(event) > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    float newDist = caluDist(event);
                    float gap = newDist - oldDist;
                    if (gap == 0.0f) {
                        break;
                    }
                    // Changes of 15 px or less are ignored. oldDist is updated only after a step
                    // is applied, so slow pinches add up until they pass the threshold.
                    if ((Math.abs(gap)) > 15f) {
                        if (gap > 0) {
                            // Each qualifying step zooms by change (0.1) until scaleX passes
                            // MaxZomm. After the first step the cap drops to 2.5, or to 3 when 180
                            // mode is left.
                            if (!(renderer.scaleX > MaxZomm)) {
                                renderer.scaleX += change;
                                renderer.scaleY += change;
                                MaxZomm = 2.5f;
                                if (Constants.deviceType == -1) {
                                    // Zooming in a fisheye view always leaves 180 mode first and
                                    // rebuilds the matrix.
                                    if (renderer._is180Open != 0) {
                                        renderer._is180Open = 0;
                                        renderer.changeMatrix();
                                        MaxZomm = 3f;
                                    }
                                    renderer.wheelEvent(gap);
                                }
                            }
                        } else {
                            if (renderer.scaleX <= renderer.scaleInitX) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                // Zooming out at or below the initial scale in fisheye: scale
                                // keeps shrinking until it drops below 1, then 180 mode is entered
                                // and the zoom cap goes back to 4. Any other view is pinned at its
                                // initial scale.
                                if (Constants.deviceType == -1 && renderer._is180Open != 1) {
                                    renderer.scaleX -= change;
                                    renderer.scaleY -= change;
                                    if (renderer.scaleX < 1.f) {
                                        renderer._is180Open = 1;
                                        renderer.changeMatrix();
                                        MaxZomm = 4f;
                                        _clickFlag = 0;
                                    }
                                } else {
                                    renderer.scaleX = renderer.scaleInitX;
                                    renderer.scaleY = renderer.scaleInitY;
                                }
                                // leaves the gesture without updating the distance or rendering
                                break;
                            } else if ((tempX > base || tempX < -base) && (base == 3 || base == 1.5)) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                renderer.scaleX = renderer.scaleInitX;
                                renderer.scaleY = renderer.scaleInitY;
                                tempX = 0;
                                break;
                            } else {
                                renderer.narrow(0.1f);
                                if (Constants.deviceType == -1)
                                    renderer.wheelEvent(gap);
                            }
                        }
                        oldDist = newDist;
                    }
                } else if (mode == 1) {
                    float dy = y - mPreviousY;
                    float dx = x - mPreviousX;
                    // Above scale 1 a drag pans the picture. At or below 1 it steers the PTZ
                    // camera instead, for the supported device types.
                    if (renderer.scaleX > 1.0f) {
                        renderer.drag(dx, dy);
                        flag = 0;
                        LogUtil.i("scaleX", "dx:==" + dx + ",,,dy===" + dy + ",,," + renderer.scaleX);
                    } else if (renderer.scaleX <= 1.0f) {
                        LogUtil.i("scaleX", "dx:" + renderer.scaleX);
                        if (flag == 0)
                            flag = 1;
                        if (mDevice != null && (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13)) {
                            goYTZ(event);
                        }
                    }
                }
                // Rendering is requested on every move, including moves that changed nothing.
                mGlsfView.requestRender();
                break;
        }

        // Updated for every event, including DOWN, so the first move's delta is measured from the
        // touch-down point.
        mPreviousY = y;
        mPreviousX = x;
        return true;
    }

    /**
     * Direction codes: 1 up, 2 left, 3 right, 4 down, 0 stop. These differ from ptzFlag, where 1
     * is right, 2 left, 3 down and 4 up.
     */
    public void startHead(int tmp) {
        if (tmp == 1) {
            com.prilalix.camera.tools.PTZControl.PTZUp(lVideoTaskContext, 0);
        } else if (tmp == 2) {
            com.prilalix.camera.tools.PTZControl.PTZleft(lVideoTaskContext, 0);
        } else if (tmp == 3) {
            com.prilalix.camera.tools.PTZControl.PTZright(lVideoTaskContext, 0);
        } else if (tmp == 4) {
            com.prilalix.camera.tools.PTZControl.PTZdown(lVideoTaskContext, 0);
        } else if (tmp == 0) {
            com.prilalix.camera.tools.PTZControl.PTZstop(lVideoTaskContext, 0);
        }
    }

    private void setSceenImg(int visibleU, int visibleD, int visibleL, int visibleR) {
        screenUp.setVisibility(visibleU);
        screenDown.setVisibility(visibleD);
        screenLeft.setVisibility(visibleL);
        screenRight.setVisibility(visibleR);
    }

    /**
     * The direction comes from the total offset since touch-down. It must exceed 10 px on the
     * dominant axis. Example: dx 30, dy −12 means right. A command is sent only when the direction
     * changes, so a steady drag sends one command.
     */
    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();
        // PTZ dragging works only in VIDEO_MODEL 98. Callers have already checked that mDevice is
        // not null.
        if (98 == VIDEO_MODEL) {
            // isTouch makes this setup run once per gesture. ACTION_UP clears it for PTZ device
            // types.
            if (!isTouch) {
                isTouch = true;
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    LogUtil.i("PTZControl", "开始触摸");
                    String isPlay = (String) mn_soundView.getTag();
                    String tag1 = (String) rvRockerViewBg.getTag();
                    if (!"gone".equals(tag1)) {
                        setRound();
                    }
                    // While steering, any pending audio restart is cancelled, and stopPTZAudio()
                    // runs before each new direction.
                    if ("on".equals(isPlay)) {
                        cancelYTZTimerTask();
                    }
                }
            }
            //right
            if (mCurrentPosX - mDownX > 10 && Math.abs(mCurrentPosY - mDownY) < mCurrentPosX - mDownX) {
                if (ptzFlag != 1) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 1;
                        cachedThreadPool.execute(() -> {
                            startHead(3);
                        });
                        setSceenImg(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        LogUtil.i("PTZControl", "向右");
                    }
                }
                //left
            } else if (mCurrentPosX - mDownX < -10 && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {
                if (ptzFlag != 2) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 2;
                        cachedThreadPool.execute(() -> {
                            startHead(2);
                        });
                        setSceenImg(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        LogUtil.i("PTZControl", "向左");
                    }
                }
                //down
            } else if (mCurrentPosY - mDownY > 10 && Math.abs(mCurrentPosX - mDownX) < mCurrentPosY - mDownY) {
                if (ptzFlag != 3) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 3;
                        cachedThreadPool.execute(() -> {
                            startHead(4);
                        });
                        setSceenImg(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        LogUtil.i("PTZControl", "向下");
                    }
                }
                //up
            } else if (mCurrentPosY - mDownY < -10 && Math.abs(mCurrentPosX - mDownX) < Math.abs(mCurrentPosY - mDownY)) {
                if (ptzFlag != 4) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        stopPTZAudio();
                        ptzFlag = 4;
                        cachedThreadPool.execute(() -> {
                            startHead(1);
                        });
                        setSceenImg(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        LogUtil.i("PTZControl", "向上");
                    }
                }
            }

        }

    }

    private float mCurrentPosX, mCurrentPosY;

    /**
     * A cancelled java.util.Timer cannot schedule again, and a TimerTask can be scheduled only
     * once. Cancelling first nulls both, so a fresh pair is always built here.
     */
    public void startYTZTimerTask() {
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread hands off to the main looper. The sound tag is checked
                        // again when the timer fires, so turning sound off within the 600 ms stops
                        // the restart.
                        myHandler.post(new Runnable() {
                            public void run() {
                                String isPlay = (String) mn_soundView.getTag();
                                if ("on".equals(isPlay)) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both references are nulled so the next start never reuses a cancelled Timer or task.
     */
    public void cancelYTZTimerTask() {
        try {
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

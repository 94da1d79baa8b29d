/*
 * Compound view for pan/tilt control. It inflates a joystick, a reset-angle button and a
 * collection button, and sends joystick and button events to one optional listener. Joystick
 * direction changes swap the background image and report the direction. Release restores the
 * neutral image and reports DIRECTION_CENTER. A collection press is locked out for two seconds by
 * MTimer, whose finish callback re-enables it. setDeviceInfo switches between the control panel
 * and a no-permission panel based on the device's authority value.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.widget.MTimer;

/**
 * 云台控制
 */

public class Tab_ZTPControlView extends RelativeLayout implements View.OnTouchListener, MTimer.OnMTimerListener {
    /**
     * Lock flag for the collection button. onTouch clears it on press, and OnMTimerFinished sets
     * it back after the two-second timer ends.
     */
    private boolean enableCollection = true;
    private RelativeLayout tlNoPermissionLay, ptzLay;
    private TextView tvResetAngle, collection;
    private RockerView rvRockerView;
    private FrameLayout rvRockerViewBg;
    private MTimer collectionTimer;

    public Tab_ZTPControlView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_ZTPControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ptz_control, this);
        tlNoPermissionLay = (RelativeLayout) findViewById(R.id.tl_no_permission_lay);
        ptzLay = (RelativeLayout) findViewById(R.id.ptz_lay);
        tvResetAngle = (TextView) findViewById(R.id.tv_reset_angle);
        collection = (TextView) findViewById(R.id.collection);
        rvRockerViewBg = (FrameLayout) findViewById(R.id.fl_rockerview_bg);
        rvRockerView = (RockerView) findViewById(R.id.rv_rockerView);
        tvResetAngle.setOnTouchListener(this);
        collection.setOnTouchListener(this);

        // The timer reports back to this view through OnMTimerFinished.
        collectionTimer = new MTimer(this);
        setRockerViewLinstener();

    }


    private void setRockerViewLinstener() {
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // With DIRECTION_4_ROTATE_45 the handler below maps only up, left, right and down to
        // images. Any other direction leaves the background unchanged but is still forwarded to
        // the listener.
        rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                if (mControlLinstener != null) {
                    mControlLinstener.onZTPStart();
                }
            }

            @Override
            public void direction(RockerView.Direction direction) {
                if (direction == RockerView.Direction.DIRECTION_UP) {
                    rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_top);
                } else if (direction == RockerView.Direction.DIRECTION_LEFT) {
                    rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_left);
                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
                    rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_right);
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {
                    rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg_under);
                }
                if (mControlLinstener != null) {
                    mControlLinstener.onZTPControl(direction);
                }
            }

            @Override
            public void onFinish() {
                // When the stick is released, the neutral background returns and CENTER is sent as
                // the last direction.
                rvRockerViewBg.setBackgroundResource(R.mipmap.yuntai_rocker_bg);
                if (mControlLinstener != null) {
                    mControlLinstener.onZTPControl(RockerView.Direction.DIRECTION_CENTER);
                }
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP are handled. Other actions fall through to the final return true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.tv_reset_angle:
                    tvResetAngle.setTextColor(getResources().getColor(R.color.title_start));
                    tvResetAngle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_reset_pre, 0, 0);
                    break;
                case R.id.collection:
                    // While locked, returning false on DOWN means this view gets no further events
                    // for that gesture. So no UP arrives and onCollection is not reported.
                    if (enableCollection) {
                        enableCollection = false;
                        // Stopping first restarts the 2000 ms window rather than stacking a second
                        // timer.
                        collectionTimer.stopTimer();
                        collectionTimer.startTimer(2 * 1000);
                        collection.setTextColor(getResources().getColor(R.color.title_start));
                        collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_collect_pre, 0, 0);
                    } else
                        return false;
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.tv_reset_angle:
                    tvResetAngle.setTextColor(getResources().getColor(R.color.login_int));
                    tvResetAngle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_reset, 0, 0);
                    if (mControlLinstener != null) {
                        // The reset is reported on release, not on press.
                        mControlLinstener.onResetAngle();
                    }
                    break;
                case R.id.collection:
                    collection.setTextColor(getResources().getColor(R.color.login_int));
                    collection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_yuntai_list_btn_collect, 0, 0);
                    if (mControlLinstener != null) {
                        mControlLinstener.onCollection();
                    }
                    break;
            }
        }
        // Consuming DOWN is what lets the matching UP reach this method.
        return true;
    }

    public void setDeviceInfo(DevicesBean deviceInfo) {
        // An authority of 0 counts as full access. For example, authority 0 shows the control
        // panel whatever AuthorityManager would say. Any other value shows it only if
        // AuthorityManager grants pan/tilt control.
        if (deviceInfo.getAuthority() != 0 && !AuthorityManager.hadPTZControlAuthority(deviceInfo.getAuthority())) {
            ptzLay.setVisibility(GONE);
            tlNoPermissionLay.setVisibility(VISIBLE);
        } else {
            ptzLay.setVisibility(VISIBLE);
            tlNoPermissionLay.setVisibility(GONE);
        }
    }

    @Override
    public void OnMTimerFinished(int mCookie) {
        // The cookie is ignored because this view runs only one timer.
        enableCollection = true;
    }

    /**
     * Set only through the setter and may stay null, so every callback checks it.
     */
    private OnZTPControlLinstener mControlLinstener;

    public void setOnZTPControlLinstener(OnZTPControlLinstener linstener) {
        this.mControlLinstener = linstener;
    }

    public interface OnZTPControlLinstener {
        void onZTPControl(RockerView.Direction direction);

        void onZTPStart();

        void onResetAngle();

        void onCollection();
    }
}

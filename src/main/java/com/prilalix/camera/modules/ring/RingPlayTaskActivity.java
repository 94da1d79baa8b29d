/*
 * Runs a doorbell call. onCreate reads the device from the intent, wires the talk, hang-up and
 * back buttons, and starts the play control with this activity as its listener. The talk button
 * only asks the control to start or stop talk. The control then reports the real state through
 * onPhoneTalkSwitchChanged, which sets isTalking and the button text, so the flag follows the
 * control rather than the click. Hanging up, by the button or by back, stops talk, releases the
 * task on a worker thread, closes the control, and may open the home screen before finishing.
 */
package com.prilalix.camera.modules.ring;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;

import java.io.File;

/**
 * The call with a doorbell ("device_info"): its live picture and sound, two-way talk, hang up.
 * Opened from the ring screen, from the device list after the doorbell is woken, or by the login
 * screen ("FromRingActivity" "yes"), in which case hanging up leads to the home screen.
 */
public class RingPlayTaskActivity extends BaseActivity implements MNPlayControlLinstener, View.OnClickListener {

    PrilaLixPlayControl mnPlayControl;
    TextView tvRingTalk;

    private DevicesBean mDevice;
    /**
     * Only onPhoneTalkSwitchChanged sets this. It starts false, so the first click on the talk
     * button asks to start talk.
     */
    private boolean isTalking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ring_play_task);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        // When the device name is empty the serial number is shown instead, so the title is never
        // blank for a named serial.
        setTvTitle(TextUtils.isEmpty(mDevice.getDev_name()) ? mDevice.getSn() : mDevice.getDev_name());
        mnPlayControl = (PrilaLixPlayControl) findViewById(R.id.mn_play_control);
        tvRingTalk = (TextView) findViewById(R.id.tv_ring_talk);
        tvRingTalk.setOnClickListener(this);
        findViewById(R.id.tv_ring_hangup).setOnClickListener(this);
        // Back goes through hangUp as well, so leaving this way also stops talk and releases the
        // task.
        setBackClickListener(this::hangUp);

        // The listener is set before setLinkToStartTask, so talk-switch reports from the started
        // task reach this activity.
        mnPlayControl.setPlayControlLinstener(this);
        mnPlayControl.setVideoModel(98);
        mnPlayControl.setISSwitch(true);
        mnPlayControl.setLinkToStartTask(mDevice, 0, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ring_talk:
                // A click does not flip isTalking itself. If the control never reports a change,
                // the text stays the same and the next click asks for the same action again.
                if (isTalking) {
                    mnPlayControl.stopPhoneTalk();
                } else {
                    mnPlayControl.startPhoneTalk();
                }
                break;
            case R.id.tv_ring_hangup:
                hangUp();
                break;
            default:
                break;
        }
    }

    private void hangUp() {
        // Talk is stopped whether or not isTalking is set.
        mnPlayControl.stopPhoneTalk();
        // releaseTask runs on its own thread so the UI thread is not held by it. finishControl and
        // finish go on at once, without waiting for the release to end.
        new Thread(() -> mnPlayControl.releaseTask()).start();
        mnPlayControl.finishControl();
        // Home is opened only for the login screen's route and only when no HomeActivity instance
        // is live. In every other case only this screen closes.
        if ("yes".equals(getIntent().getStringExtra("FromRingActivity")) && HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onPhoneTalkSwitchChanged(boolean isOpen) {
        // The flag and the button's text (stop or start) both follow the state the control reports
        // here.
        isTalking = isOpen;
        tvRingTalk.setText(getString(isOpen ? R.string.ring_talk_stop : R.string.ring_talk));
    }

    /**
     * The remaining callbacks are required by MNPlayControlLinstener but need no action on this
     * screen.
     */
    @Override
    public void onAudioSwitchChanged(boolean isOpen) {
    }

    @Override
    public void onHoldTalkSwitchChanged(boolean isOpen) {
    }

    @Override
    public void onClickScreenshot(String id) {
    }

    @Override
    public void onCaptureEnd(File file) {
    }

    @Override
    public void onRecordStat() {
    }

    @Override
    public void onStreamModeChanged(int isHD) {
    }

    @Override
    public void screenOrientation(int update) {
    }

    @Override
    public void playFinished(int position) {
    }

    @Override
    public void onRecordEnd(String id) {
    }

    @Override
    public void onHadTfCard(boolean hasTfCard) {
    }

    @Override
    public void onDelSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard) {
    }

    @Override
    public void onGotoSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard) {
    }

    @Override
    public void onSetSessionCtrl(String devId, int channelNo, String fileName, boolean isTfCard, String folderName) {
    }

    @Override
    public void runSpeed(int playerWidth, int playerHeight, int smallX, int bigX, int smallY, int bigY, long endTime) {
    }

    @Override
    public void onToborder() {
    }

    @Override
    public void onSceenShrink() {
    }

    @Override
    public void onSceenExpand() {
    }

    @Override
    public void onSdCardVideos(String string, String yyyy_MM_dd) {
    }

    @Override
    public void onCardAlarmTaskStart() {
    }

    @Override
    public void onCloudAlarmTaskStart() {
    }

    @Override
    public void onDownloadTaskStatus(boolean isSuccess, int progress, float downSpeed, String downPath) {
    }
}

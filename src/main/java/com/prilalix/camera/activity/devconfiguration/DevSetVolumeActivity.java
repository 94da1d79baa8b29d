/*
 * Loads the device's speaker volume and its two sound switches as soon as the screen opens. One
 * loading dialog covers both reads, and whichever reply comes first dismisses it. Dragging the
 * seek bar only changes the percentage label and the icon; the volume is sent once, when the drag
 * ends. Tapping a switch sends both sound flags with only that one flipped and keeps the sent pair
 * in the mSet fields. That pair is copied into mSilentMode and mVoiceEnable only after the device
 * confirms, so the switches show only confirmed states. Both managers are released in onDestroy.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dev.config.AudioVolumeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.SoundManager;
import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.AudioOutputSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DevSoundBean;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemSwitch;

/**
 * Device sound settings through the config managers: speaker volume (AudioVolumeManager), voice
 * reminder (SilentMode, on when not silent) and the offline voice prompt (VoiceEnable) through
 * SoundManager. Opened from DevCameraSetActivity with the "device" extra.
 */
public class DevSetVolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        DevSetInterface.AudioOutputCallBack, DevSetInterface.DevSoundCallBack, View.OnClickListener {

    /**
     * These views are bound in onCreate before any listener or request is set up, so every
     * callback can use them.
     */
    SeekBar volumeSeekBar;
    ImageView volumeIg;
    TextView volumeTv;
    SettingItemSwitch sisVoiceReminder;
    SettingItemSwitch sisDevOffline;

    private DevicesBean device;
    private AudioVolumeManager audioVolumeManager;
    private SoundManager soundManager;
    private LoadingDialog loadingDialog;
    /**
     * The last state the device reported or confirmed. Clicks toggle from these values, so a
     * second tap before a reply still flips the confirmed state, not the pending one.
     */
    private boolean mSilentMode;
    private boolean mVoiceEnable;
    /**
     * The sound settings sent last; they are shown once the device confirms them.
     */
    private boolean mSetSilentMode;
    private boolean mSetVoiceEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_volume);
        setTvTitle(getString(R.string.set_volume));
        volumeSeekBar = (SeekBar) findViewById(R.id.sb_volume);
        volumeIg = (ImageView) findViewById(R.id.volume_ig);
        volumeTv = (TextView) findViewById(R.id.volume_tv);
        sisVoiceReminder = (SettingItemSwitch) findViewById(R.id.sis_voice_reminder);
        sisDevOffline = (SettingItemSwitch) findViewById(R.id.sis_dev_offline);
        sisVoiceReminder.setOnClickListener(this);
        sisDevOffline.setOnClickListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        // The caller must pass this extra; both requests below read device.getSn() straight away.
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        audioVolumeManager = new AudioVolumeManager(this);
        soundManager = new SoundManager(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // Each reply dismisses this one dialog, so it closes at the first answer from either of
        // the two requests started next.
        loadingDialog.show();
        audioVolumeManager.getAudioOutputVolume(device.getSn());
        soundManager.getDevSound(device.getSn());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and also for setProgress in onAudioOutputBack, so the label and
        // icon follow the loaded value too. For example, progress 0 shows "0%" with the small
        // icon, and 40 shows "40%" with the big one.
        volumeTv.setText(progress + "%");
        if (progress == 0) {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_s);
        } else {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_big);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sending only when the finger lifts means a whole drag costs one request, carrying the
        // final progress on channel 0.
        AudioOutputSetBean bean = new AudioOutputSetBean();
        bean.setChannel(0);
        bean.setAudioOutputVolume(seekBar.getProgress());
        audioVolumeManager.setAudioOutputVolume(device.getSn(), bean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sis_voice_reminder:
                // The voice reminder is on when the device is not silent, so this tap flips
                // silentMode. For example, with mSilentMode false (switch on) it sends silentMode
                // true and leaves voiceEnable unchanged.
                setDevSound(!mSilentMode, mVoiceEnable);
                break;
            case R.id.sis_dev_offline:
                setDevSound(mSilentMode, !mVoiceEnable);
                break;
            default:
                break;
        }
    }

    /**
     * Both flags go out every time because the manager takes them as a pair. The requested pair is
     * stashed so that onSetDevSoundBack can apply it.
     */
    private void setDevSound(boolean silentMode, boolean voiceEnable) {
        mSetSilentMode = silentMode;
        mSetVoiceEnable = voiceEnable;
        loadingDialog.show();
        soundManager.setDevSound(device.getSn(), silentMode, voiceEnable);
    }

    private void showSound() {
        // The reminder switch is inverted, so silent shows off. The offline prompt switch shows
        // voiceEnable as it is.
        sisVoiceReminder.setRightImg(mSilentMode ? R.mipmap.st_switch_off : R.mipmap.st_switch_on);
        sisDevOffline.setRightImg(mVoiceEnable ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    @Override
    public void onAudioOutputBack(AudioOutputBean audioOutputBean) {
        loadingDialog.dismiss();
        // When a reply has no params, the seek bar keeps its layout value, but the dialog still
        // closes.
        if (audioOutputBean.getParams() != null) {
            volumeSeekBar.setProgress(audioOutputBean.getParams().getAudioOutputVolume());
        }
    }

    @Override
    public void onAudioOutputBackErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.set_request));
    }

    @Override
    public void onNvrAudioOutputBack(AudioOutputNvrBean audioOutputNvrBean) {

    }

    @Override
    public void onNvrAudioOutputBackErr() {

    }

    @Override
    public void onSetAudioOutputBackErr() {
        ToastUtils.MyToastCenter(getString(R.string.set_camera_fied));
    }

    @Override
    public void onSetNvrAudioOutputBack(DevSetMoreBaseBean DevSetBaseBean) {

    }

    @Override
    public void onSetonAudioOutputBack(DevSetBaseBean DevSetBaseBean) {

    }

    @Override
    public void onDevSoundBack(DevSoundBean devSoundBean) {
        loadingDialog.dismiss();
        if (devSoundBean.getParams() != null) {
            // Overwrites the confirmed state with what the device reports; a reply without params
            // changes nothing.
            mSilentMode = devSoundBean.getParams().isSilentMode();
            mVoiceEnable = devSoundBean.getParams().isVoiceEnable();
            showSound();
        }
    }

    @Override
    public void onDevSoundBackErr() {
        // After a read error, mSilentMode and mVoiceEnable stay at their default of false, so a
        // later tap toggles from false.
        loadingDialog.dismiss();
    }

    @Override
    public void onSetDevSoundBackErr() {
        loadingDialog.dismiss();
        // The confirmed fields are left untouched, so the switches keep showing the last known
        // state.
        ToastUtils.MyToastCenter(getString(R.string.set_camera_fied));
    }

    @Override
    public void onSetDevSoundBack(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        // Applies the pair sent in setDevSound; the reply bean itself is not read.
        mSilentMode = mSetSilentMode;
        mVoiceEnable = mSetVoiceEnable;
        showSound();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here in case a request is still pending when the screen closes.
        loadingDialog.dismiss();
        audioVolumeManager.onRelease();
        soundManager.onRelease();
    }
}

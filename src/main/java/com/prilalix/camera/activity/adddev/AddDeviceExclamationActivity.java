/*
 * Tells the user that a device cannot be added because another account already holds it, and shows
 * the device's serial when one is passed in. It also closes the sound-wave pairing screen, if one
 * is still open, whenever this screen comes to the front.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.StatusBarUtil;

/**
 * Shown when the cloud answers 5001 to a bind: the device is bound by another user. The "devSn"
 * extra, when given, names the device.
 */
public class AddDeviceExclamationActivity extends Activity {
    Button goHomeBtn;
    RelativeLayout receiveTop;
    TextView gotoTimeMsgTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_exclamation);
        goHomeBtn = (Button) findViewById(R.id.goHomeBtn);
        receiveTop = (RelativeLayout) findViewById(R.id.receive_top);
        gotoTimeMsgTime = (TextView) findViewById(R.id.goto_time_msg_time);
        goHomeBtn.setOnClickListener(v -> onClick());
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, receiveTop);
        // This registers the screen in the application's activity stack, and onDestroy removes it
        // again, so the two calls must stay paired.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        String devSn = getIntent().getStringExtra("devSn");
        // When the "devSn" extra is missing or empty, only the message is shown; otherwise the
        // serial goes on a second line.
        if (TextUtils.isEmpty(devSn)) {
            gotoTimeMsgTime.setText(getString(R.string.add_exit_user));
        } else {
            gotoTimeMsgTime.setText(getString(R.string.add_exit_user) + "\n" + devSn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing the pairing screen here takes it out of the back stack, so leaving this screen
        // does not return to it.
        if (AddSoundWaveActivity.getInstance() != null) {
            AddSoundWaveActivity.getInstance().finish();
        }
    }

    /**
     * The button only closes this screen.
     */
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}

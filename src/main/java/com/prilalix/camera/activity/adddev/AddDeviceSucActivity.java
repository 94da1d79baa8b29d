/*
 * Confirms a finished bind: it shows the new serial and posts "refresh" once when the screen is
 * created. When the user taps on, it hands over to the alarm-sensitivity setup for every device
 * type except sensors. The type chosen at the start of the flow is read from the static
 * AddMultiDevActivity.ADD_DEV_TYPE, and the static Constants.ISCLICK flag stops a double tap from
 * starting that setup twice.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.StatusBarUtil;
import com.yufan.wifi.cfg.utils.WifiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when a device was bound. Constants.sn holds its serial. The device list reloads, and the
 * button leads on to the alarm sensitivity of the new device (sensors have none).
 */
public class AddDeviceSucActivity extends Activity {
    Button goHomeBtn;
    RelativeLayout receiveTop;
    TextView gotoTimeMsgTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_suc);
        goHomeBtn = (Button) findViewById(R.id.goHomeBtn);
        receiveTop = (RelativeLayout) findViewById(R.id.receive_top);
        gotoTimeMsgTime = (TextView) findViewById(R.id.goto_time_msg_time);
        goHomeBtn.setOnClickListener(v -> onClick());
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, receiveTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // Constants.sn is a static value shared with the earlier steps of the flow, so it must
        // already hold the bound serial when this screen opens.
        gotoTimeMsgTime.setText(Constants.sn);
        // CameraFragment reloads the device list on "refresh".
        EventBus.getDefault().post("refresh");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pairing screen is finished so that leaving this screen skips it.
        if (AddSoundWaveActivity.getInstance() != null) {
            AddSoundWaveActivity.getInstance().finish();
        }
        // For sensors, WifiUtils.removeSensorWifi runs on every resume, not only the first.
        if (Constants.TYPE_SENSOR.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {
            WifiUtils.removeSensorWifi(this);
        }
    }

    public void onClick() {
        // The first tap clears the shared flag, so further taps do nothing until onStop sets it
        // back to true.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            // A sensor only closes this screen, with no follow-up setup.
            if (!Constants.TYPE_SENSOR.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {
                Intent intent = new Intent(this, AddSetSmartActivity.class);
                // AddSetSmartActivity treats type 10 (P2) apart from the others.
                intent.putExtra("devType", Constants.TYPE_P2.equals(AddMultiDevActivity.ADD_DEV_TYPE) ? 10 : 0);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        // The flag is reset when the screen leaves view, so the next screen that checks it accepts
        // its first tap.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}

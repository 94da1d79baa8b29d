/*
 * Shown when adding a device fails. The message is chosen from the static
 * AddMultiDevActivity.ADD_DEV_TYPE and the "netTip" extra. The activity enters the application's
 * mCropActivityStack in onCreate and leaves it in onDestroy. On resume it closes any live
 * AddSoundWaveActivity and, for sensor devices, removes the sensor Wi-Fi. Retry moves to the add
 * flow for the device type, guarded by the shared Constants.ISCLICK flag, which onStop sets back
 * to true.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.StatusBarUtil;
import com.yufan.wifi.cfg.utils.WifiUtils;

public class AddDeviceFailedActivity extends Activity {
    @Bind(R.id.goHomeBtn)
    Button goHomeBtn;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.goto_time_msg_time)
    TextView gotoTimeMsgTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_failed);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, receiveTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // netTip defaults to 0; only the value 2 changes the P2 text, and any other value gives
        // the same text as other cloud-head devices.
        int netTip = getIntent().getIntExtra("netTip",0);
       // A type that matches neither branch keeps the message text from the layout.
       if (Constants.TYPE_CLOUDHEAD.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {//其他云台设备
           gotoTimeMsgTime.setText(getString(R.string.is_failed_msg_detail_ytz));
       } else if (Constants.TYPE_P2.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {//P2
           if (netTip == 2) {
               gotoTimeMsgTime.setText(getString(R.string.ptwo_failed_text));
           } else {
               gotoTimeMsgTime.setText(getString(R.string.is_failed_msg_detail_ytz));
           }
           
       } 
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closing the sound-wave screen here keeps it from staying on the back stack behind this
        // failure page.
        if (AddSoundWaveActivity.getInstance() != null) {
            AddSoundWaveActivity.getInstance().finish();
        }
        if (AddMultiDevActivity.ADD_DEV_TYPE == Constants.TYPE_SENSOR) {
            WifiUtils.removeSensorWifi(this);
        }


    }

    @OnClick({R.id.goHomeBtn, R.id.no_thanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goHomeBtn:
                // The first tap clears ISCLICK, and later taps do nothing until onStop sets it
                // back, so at most one retry activity is started per visit.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // P2 devices restart at the check screen with the "devtype" extra set; all
                    // other types restart at AddMultiDevActivity.
                    if (Constants.TYPE_P2.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {
                        Intent intent = new Intent(AddDeviceFailedActivity.this,AddCheckDevActivity.class);
                        intent.putExtra("devtype",Constants.TYPE_P2);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, AddMultiDevActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.no_thanks:
                // Leaving a P2 add clears the stored P2 serial, so a later attempt does not reuse
                // it.
                if (Constants.TYPE_P2.equals(AddMultiDevActivity.ADD_DEV_TYPE)) {
                    Constants.TYPE_P2_SN = "";
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Re-arms the shared retry guard whenever this screen stops being visible.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}

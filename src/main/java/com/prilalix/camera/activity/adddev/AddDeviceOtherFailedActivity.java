/*
 * Failure screen that shows the "code" extra as an error code. Like the other failure page, it
 * registers in mCropActivityStack, closes any live AddSoundWaveActivity on resume and guards its
 * retry button with Constants.ISCLICK. It also sets Constants.isSDKETSCallBack to true when
 * created.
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

public class AddDeviceOtherFailedActivity extends Activity {
    @Bind(R.id.goHomeBtn)
    Button goHomeBtn;
    @Bind(R.id.no_thanks)
    Button noThanks;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.goto_time_msg_time)
    TextView gotoTimeMsgTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_otherfailed);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, receiveTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // The flag is set on every creation and is never reset anywhere in this class.
        Constants.isSDKETSCallBack = true;
        // A missing extra yields null, and string concatenation then shows "error code：null".
        String str = getIntent().getStringExtra("code");

        gotoTimeMsgTime.setText("error code：" + str);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AddSoundWaveActivity.getInstance() != null) {
            AddSoundWaveActivity.getInstance().finish();
        }
    }

    @OnClick({R.id.goHomeBtn, R.id.no_thanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goHomeBtn:
                // Shares the ISCLICK guard with the other failure page: one retry per visit until
                // onStop re-arms it.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Retry always opens AddCheckDevActivity without a "devtype" extra, whatever
                    // the device type.
                    startActivity(new Intent(this, AddCheckDevActivity.class));
                    finish();
                }
                break;
            case R.id.no_thanks:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}

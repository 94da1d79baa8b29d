/*
 * Hosts an AlarmsFragment inside main_frame to show more alarm messages for one device. onCreate
 * binds the views and adds the activity to the application's activity stack. It then swaps the
 * fragment in and reads the device passed under "device_info". The first onResume hands that
 * device to the fragment, and onDestroy takes the activity off the stack again.
 */
package com.prilalix.camera.activity.alarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.fragment.AlarmsFragment;

/**
 * 更多报警消息
 */

public class SeeMoreAlarmActivity extends AppCompatActivity {


    @Bind(R.id.main_frame)
    FrameLayout mainFrame;
    private  AlarmsFragment  aFragment;
    private  FragmentTransaction transaction;
    private boolean isFrist = true;
    private DevicesBean mDevice;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seemore_alarm);
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        aFragment = new AlarmsFragment();
        transaction = getSupportFragmentManager()
                .beginTransaction();
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved, accepting that the change may be lost on restore.
        transaction.replace(R.id.main_frame, aFragment).commitAllowingStateLoss();
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits setDevInfo to the first resume, so coming back to this screen later does
        // not pass the device to the fragment again.
        if(isFrist) {
            isFrist=false;
            aFragment.setDevInfo(mDevice);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}

package com.prilalix.camera.modules.ring;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.SplashActivity;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A doorbell is calling. The push arrives as "title" and "customContentString" (a PushInfoBean in
 * JSON). Answering opens the call (RingPlayTaskActivity), through the app's start when the app is
 * not running; hanging up only closes this screen. isRinging is true while the screen is up, so
 * further ring pushes are dropped.
 */
public class RingActivity extends AppCompatActivity implements View.OnClickListener {

    public static boolean isRinging = false;

    private PushInfoBean mPushBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        isRinging = true;
        String customContentString = getIntent().getStringExtra("customContentString");
        if (!TextUtils.isEmpty(customContentString)) {
            mPushBean = new Gson().fromJson(customContentString, PushInfoBean.class);
        }
        if (mPushBean == null) {
            mPushBean = new PushInfoBean();
        }
        TextView tvRingDev = (TextView) findViewById(R.id.tv_ring_dev);
        tvRingDev.setText(devName());
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_ring_title)).setText(title);
        }
        findViewById(R.id.tv_ring_answer).setOnClickListener(this);
        findViewById(R.id.tv_ring_hangup).setOnClickListener(this);
    }

    /**
     * The name the settings screen stored for this serial, else its name in the account's device
     * list, else the serial.
     */
    private String devName() {
        String sn = mPushBean.getDeviceSn();
        String name = SharedPreferUtils.read("devName", sn, "");
        CopyOnWriteArrayList<DevicesBean> devLists = (CopyOnWriteArrayList<DevicesBean>) CloudDateHolder.getInstance().getData("DevLists");
        if (TextUtils.isEmpty(name) && devLists != null) {
            for (DevicesBean device : devLists) {
                if (device.getSn().equals(sn)) {
                    name = device.getDev_name();
                }
            }
        }
        return TextUtils.isEmpty(name) ? (sn == null ? "" : sn) : name;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ring_answer:
                DevicesBean device = new DevicesBean();
                device.setSn(mPushBean.getDeviceSn());
                device.setDev_name(devName());
                device.setType(2);
                Intent intent;
                if (HomeActivity.getInstance() == null) {
                    // LoginActivity goes on to the call when "FromRingActivity" is "yes".
                    intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("FromRingActivity", "yes");
                } else {
                    intent = new Intent(this, RingPlayTaskActivity.class);
                }
                intent.putExtra("device_info", device);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_ring_hangup:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRinging = false;
    }
}

/*
 * Help screen for one sensor type: the sensortip extra picks the title and which one of three
 * bound panels stays visible, while the other two are hidden.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;

public class SensorQuestActivity extends BaseActivity {
    @Bind(R.id.sensor_pm)
    LinearLayout sensorPm;
    @Bind(R.id.sensor_tem)
    LinearLayout sensorTem;
    @Bind(R.id.sensor_q)
    LinearLayout sensorQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sensorquest);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which selects the PM2.5 panel. Values other than 0, 1 or
        // 2 match no branch, leaving the title unset and all panels at their layout visibility.
        int typeTip = intent.getIntExtra("sensortip", 0);
        if (typeTip == 0) {
            setTvTitle("PM2.5");
            sensorPm.setVisibility(View.VISIBLE);
            sensorTem.setVisibility(View.GONE);
            sensorQ.setVisibility(View.GONE);
        } else if (1 == typeTip) {
            setTvTitle(getString(R.string.sensor_quest_tip_2));
            sensorPm.setVisibility(View.GONE);
            sensorTem.setVisibility(View.VISIBLE);
            sensorQ.setVisibility(View.GONE);
        } else if (2 == typeTip) {
            setTvTitle(getString(R.string.sensor_quest_tip_3));
            sensorPm.setVisibility(View.GONE);
            sensorTem.setVisibility(View.GONE);
            sensorQ.setVisibility(View.VISIBLE);
        }
    }
}

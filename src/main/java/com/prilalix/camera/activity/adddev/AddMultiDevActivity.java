/*
 * Starts the add-device flow by letting the user pick a device type from a set of tiles. Most
 * types store the choice and go on to AddCheckDevActivity, while a sensor goes straight to its own
 * step. Either way the chooser then closes, and the later screens learn the type from the static
 * field rather than from this activity.
 */
package com.prilalix.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.utils.Constants;

/**
 * Chooses the type of the device to put on the network. The choice is kept in ADD_DEV_TYPE, which
 * the later steps of the flow read.
 */
public class AddMultiDevActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The type being added, one of the Constants.TYPE_* values.
     */
    public static String ADD_DEV_TYPE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_multi_dev);
        setTvTitle(getString(R.string.add_dev));
        // Every tile in this list reports to the same onClick, which tells them apart by view id.
        // A new tile needs its id both here and in the switch.
        int[] ids = {R.id.add_type_n2, R.id.add_type_n2s, R.id.add_type_box, R.id.add_type_cloudhead,
                R.id.add_type_doorbell, R.id.add_type_p2, R.id.add_type_sensor};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case maps one tile to one Constants.TYPE_* value. An id that is not in the switch
        // is ignored.
        switch (view.getId()) {
            case R.id.add_type_n2:
                goNext(Constants.TYPE_N2);
                break;
            case R.id.add_type_n2s:
                goNext(Constants.TYPE_N2S);
                break;
            case R.id.add_type_box:
                goNext(Constants.TYPE_BOX);
                break;
            case R.id.add_type_cloudhead:
                goNext(Constants.TYPE_CLOUDHEAD);
                break;
            case R.id.add_type_doorbell:
                goNext(Constants.TYPE_DOORBELL);
                break;
            case R.id.add_type_p2:
                goNext(Constants.TYPE_P2);
                break;
            case R.id.add_type_sensor:
                // The sensor joins through its own access point first.
                ADD_DEV_TYPE = Constants.TYPE_SENSOR;
                // Unlike goNext, this path passes no "devtype" extra, so the sensor steps have
                // only ADD_DEV_TYPE to go on.
                startActivity(new Intent(this, AddSensorStep2Activity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The type is written to the static field before the next screen starts, and also passed as
     * the "devtype" extra. The chooser finishes, so pressing back from the next step does not
     * return here.
     */
    private void goNext(String devtype) {
        ADD_DEV_TYPE = devtype;
        Intent intent = new Intent(this, AddCheckDevActivity.class);
        intent.putExtra("devtype", devtype);
        startActivity(intent);
        finish();
    }
}
